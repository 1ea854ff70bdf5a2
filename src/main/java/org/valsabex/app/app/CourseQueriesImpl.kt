/*
 * Reads and writes the dbCourse table through a SqlDelight driver. Both readers accept a mapper,
 * turn columns 0 to 10 of each row into typed values, and decode the authors and release date
 * columns with the adapters held by the database. Their parameterless overloads use that mapper to
 * build DbCourse. Each Query created here is registered in one of two listener lists, and
 * insertCourse notifies both lists after its write so that observed queries run again.
 */
package org.valsabex.app.app

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import data.CourseQueries
import data.DbCourse
import kotlinx.datetime.Instant

internal class CourseQueriesImpl(
    val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), CourseQueries {
    /**
     * Listeners for getCourses queries; a copy-on-write list lets notification walk the list while
     * queries add or remove themselves.
     */
    internal val getCourses: MutableList<Query<*>> = copyOnWriteList()

    internal val getCourse: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Column indexes follow the declaration order of dbCourse in the schema (id is 0, version is
     * 10), and the !! calls rely on every column being NOT NULL. active is stored as an integer
     * and only 1 maps to true, so a stored 2 would read as false.
     */
    override fun <T : Any> getCourses(mapper: (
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
        version: String,
    ) -> T): Query<T> = Query(985_484_155, getCourses, driver, "Course.sq", "getCourses", """
    |SELECT *
    |FROM dbCourse
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6)!!,
            database.dbCourseAdapter.authorsAdapter.decode(cursor.getString(7)!!),
            cursor.getLong(8)!! == 1L,
            database.dbCourseAdapter.releaseDateAdapter.decode(cursor.getLong(9)!!),
            cursor.getString(10)!!
        )
    }

    /**
     * Uses the mapper above to build DbCourse directly from the eleven columns.
     */
    override fun getCourses(): Query<DbCourse> = getCourses { id, title, description, logo, language, difficulty, category, authors, active, releaseDate, version ->
        DbCourse(
            id,
            title,
            description,
            logo,
            language,
            difficulty,
            category,
            authors,
            active,
            releaseDate,
            version
        )
    }

    /**
     * Builds a GetCourseQuery, which binds id each time it runs; an id with no row gives an empty
     * result.
     */
    override fun <T : Any> getCourse(id: Long, mapper: (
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
        version: String,
    ) -> T): Query<T> = GetCourseQuery(id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6)!!,
            database.dbCourseAdapter.authorsAdapter.decode(cursor.getString(7)!!),
            cursor.getLong(8)!! == 1L,
            database.dbCourseAdapter.releaseDateAdapter.decode(cursor.getLong(9)!!),
            cursor.getString(10)!!
        )
    }

    /**
     * The first lambda parameter is named courseId so it does not shadow the id argument.
     */
    override fun getCourse(id: Long): Query<DbCourse> = getCourse(id) { courseId, title, description, logo, language, difficulty, category, authors, active, releaseDate, version ->
        DbCourse(
            courseId,
            title,
            description,
            logo,
            language,
            difficulty,
            category,
            authors,
            active,
            releaseDate,
            version
        )
    }

    /**
     * INSERT OR REPLACE overwrites any existing row with the same id, so this call both adds and
     * updates. The eleven placeholders match the column order of dbCourse.
     */
    override fun insertCourse(dbCourse: DbCourse) {
        driver.execute(992_719_341, """INSERT OR REPLACE INTO dbCourse
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(), 11) {
            bindLong(1, dbCourse.id)
            bindString(2, dbCourse.title)
            bindString(3, dbCourse.description)
            bindString(4, dbCourse.logo)
            bindString(5, dbCourse.language)
            bindLong(6, dbCourse.difficulty)
            bindString(7, dbCourse.category)
            bindString(8,
                    database.dbCourseAdapter.authorsAdapter.encode(dbCourse.authors))
            // Stores true as 1 and false as 0, matching the == 1L check used when reading.
            bindLong(9, if (dbCourse.active) 1L else 0L)
            bindLong(10,
                    database.dbCourseAdapter.releaseDateAdapter.encode(dbCourse.releaseDate))
            bindString(11, dbCourse.version)
        }
        // Both lists are notified because a replaced row can change both the full list and a
        // single-course result.
        notifyQueries(992_719_341) { database.courseQueries.getCourses + database.courseQueries.getCourse }
    }

    /**
     * Registered in the getCourse listener list, which is how insertCourse's notification reaches
     * it.
     */
    private inner class GetCourseQuery<out T : Any>(
        val id: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(getCourse, mapper) {
        override fun execute(): SqlCursor =
                driver.executeQuery(308_884_472, """SELECT *
    |FROM dbCourse
    |WHERE id = ?""".trimMargin(), 1) {
            bindLong(1, id)
        }

        /**
         * Gives the query a readable label made of its file and query name.
         */
        override fun toString(): String = "Course.sq:getCourse"
    }
}
