/*
 * Groups the course, lesson, task and lesson-with-progress queries behind one transacter, and its
 * companion supplies the schema and a factory.
 */
package org.valsabex.app

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import data.CourseQueries
import data.DbCourse
import data.DbTask
import data.LessonQueries
import data.LessonWithProgressQueries
import data.TaskQueries
import org.valsabex.app.app.newInstance
import org.valsabex.app.app.schema

interface Database : Transacter {
    val courseQueries: CourseQueries
    val lessonQueries: LessonQueries
    val taskQueries: TaskQueries
    val lessonWithProgressQueries: LessonWithProgressQueries

    companion object {
        /**
         * Resolved on each read through the imported schema extension on the Database class.
         */
        val Schema: SqlDriver.Schema
            get() = Database::class.schema

        /**
         * Lets callers write Database(driver, adapters) and passes the driver and both adapters,
         * in that order, to newInstance.
         */
        operator fun invoke(
            driver: SqlDriver,
            dbCourseAdapter: DbCourse.Adapter,
            dbTaskAdapter: DbTask.Adapter
        ): Database =
            Database::class.newInstance(driver, dbCourseAdapter, dbTaskAdapter)
    }
}
