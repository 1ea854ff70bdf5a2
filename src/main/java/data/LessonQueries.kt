/*
 * Declares lesson reads, all lessons of one courseId or one lesson by id, and an insert of a whole
 * DbLesson. Each read has a mapper form and a DbLesson form.
 */
package data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LessonQueries : Transacter {
  fun <T : Any> getLessons(courseId: Long, mapper: (
    id: Long,
    courseId: Long,
    orderNumber: Long,
    title: String,
    description: String,
    duration: Long
  ) -> T): Query<T>

  fun getLessons(courseId: Long): Query<DbLesson>

  fun <T : Any> getLesson(id: Long, mapper: (
    id: Long,
    courseId: Long,
    orderNumber: Long,
    title: String,
    description: String,
    duration: Long
  ) -> T): Query<T>

  fun getLesson(id: Long): Query<DbLesson>

  fun insertDbLesson(dbLesson: DbLesson)
}
