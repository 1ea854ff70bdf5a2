/*
 * Builds the app's Database from one SqlDriver and two column adapters, and creates one query
 * object for each area, all sharing that driver. Schema.create sets up the dbCourse, dbLesson and
 * dbTask tables and a view that counts task progress per lesson. The extension members on
 * KClass<Database> expose that schema and construct the implementation.
 */
package org.valsabex.app.app

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import data.DbCourse
import data.DbTask
import org.valsabex.app.Database
import kotlin.reflect.KClass

/**
 * Every call returns the same Schema object.
 */
internal val KClass<Database>.schema: SqlDriver.Schema
  get() = DatabaseImpl.Schema

internal fun KClass<Database>.newInstance(driver: SqlDriver,
        dbCourseAdapter: DbCourse.Adapter, dbTaskAdapter: DbTask.Adapter): Database {
  return DatabaseImpl(driver, dbCourseAdapter, dbTaskAdapter)
}

/**
 * Each query object receives this database, so it can use the adapters and reach other query
 * objects' listener lists, as insertCourse does through database.courseQueries.
 */
internal class DatabaseImpl(
    driver: SqlDriver,
    internal val dbCourseAdapter: DbCourse.Adapter,
    internal val dbTaskAdapter: DbTask.Adapter
) : TransacterImpl(driver), Database {
    override val courseQueries: CourseQueriesImpl = CourseQueriesImpl(this, driver)

    override val lessonQueries: LessonQueriesImpl = LessonQueriesImpl(this, driver)

    override val lessonWithProgressQueries: LessonWithProgressQueriesImpl =
            LessonWithProgressQueriesImpl(this, driver)

    override val taskQueries: TaskQueriesImpl = TaskQueriesImpl(this, driver)

    public object Schema : SqlDriver.Schema {
        // Schema version 1.
        override val version: Int
            get() = 1

        override fun create(driver: SqlDriver) {
            // The column order here fixes the cursor indexes and bind positions in
            // CourseQueriesImpl; reordering these columns would break both.
            driver.execute(null, """CREATE TABLE dbCourse (
                |   id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |   title TEXT NOT NULL,
                |   description TEXT NOT NULL,
                |   logo TEXT NOT NULL,
                |   language TEXT NOT NULL,
                |   difficulty INTEGER NOT NULL,
                |   category TEXT NOT NULL,
                |   authors TEXT NOT NULL,
                |   active INTEGER NOT NULL,
                |   releaseDate INTEGER NOT NULL,
                |   version TEXT NOT NULL
                |)""".trimMargin(), 0)
            driver.execute(null, """CREATE TABLE dbLesson (
                |   id INTEGER NOT NULL PRIMARY KEY,
                |   courseId INTEGER NOT NULL,
                |   orderNumber INTEGER NOT NULL,
                |   title TEXT NOT NULL,
                |   description TEXT NOT NULL,
                |   duration INTEGER NOT NULL
                |)""".trimMargin(), 0)
            // completed defaults to 0, so a task inserted without a value counts as not completed
            // in the view below.
            driver.execute(null, """CREATE TABLE dbTask (
                |   id INTEGER NOT NULL PRIMARY KEY,
                |   lessonId INTEGER NOT NULL,
                |   orderNumber INTEGER NOT NULL,
                |   instructions TEXT NOT NULL,
                |   text TEXT NOT NULL,
                |   transcription TEXT NOT NULL,
                |   audio BLOB NOT NULL,
                |   pitch TEXT NOT NULL,
                |   markup TEXT NOT NULL,
                |   completed INTEGER DEFAULT 0 NOT NULL
                |)""".trimMargin(), 0)
            // The inner join gives one row for each lesson that has at least one task, and lessons
            // with no tasks are left out. countAll counts that lesson's tasks and countCompleted
            // counts those with a non-zero completed value. For example, tasks with completed
            // values 1, 0, 1 and 0 give countAll 4 and countCompleted 2. Rows are ordered by the
            // lesson's orderNumber.
            driver.execute(null, """CREATE VIEW lessonWithProgressDb AS
                |SELECT
                | COUNT(*) AS countAll,
                | COUNT(CASE WHEN dbTask.completed <> 0 THEN 1 END) AS countCompleted,
                | *
                |FROM dbLesson
                |JOIN dbTask ON dbLesson.id = dbTask.lessonId
                |GROUP BY dbLesson.id
                |ORDER BY dbLesson.orderNumber""".trimMargin(), 0)
        }

        override fun migrate(
            driver: SqlDriver,
            oldVersion: Int,
            newVersion: Int
        ) {
        }
    }
}
