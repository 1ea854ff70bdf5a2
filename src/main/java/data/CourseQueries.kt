/*
 * Declares course reads, all or one by id, and an insert of a whole DbCourse. As a Transacter, it
 * lets callers run these calls inside one transaction.
 */
package data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlinx.datetime.Instant

interface CourseQueries : Transacter {
  /**
   * The mapper gets each row's columns in DbCourse's field order and may build any non-null T.
   */
  fun <T : Any> getCourses(mapper: (
    id: Long,
    title: String,
    description: String,
    logo: String,
    language: String,
    difficulty: Long,
    category: String,
    authors: List<String>,
    active: Boolean,
    releaseDate: Instant,
    version: String
  ) -> T): Query<T>

  fun getCourses(): Query<DbCourse>

  fun <T : Any> getCourse(id: Long, mapper: (
    id: Long,
    title: String,
    description: String,
    logo: String,
    language: String,
    difficulty: Long,
    category: String,
    authors: List<String>,
    active: Boolean,
    releaseDate: Instant,
    version: String
  ) -> T): Query<T>

  fun getCourse(id: Long): Query<DbCourse>

  fun insertCourse(dbCourse: DbCourse)
}
