package org.valsabex.app.app

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import data.DbCourse
import data.DbTask
import org.valsabex.app.Database
import kotlin.reflect.KClass

/**
 * Exposes the schema through Database::class, so callers reach it without naming the internal
 * class.
 */
internal val KClass<Database>.schema: SqlDriver.Schema
  get() = DatabaseImpl.Schema

internal fun KClass<Database>.newInstance(driver: SqlDriver,
        dbCourseAdapter: DbCourse.Adapter, dbTaskAdapter: DbTask.Adapter): Database {
  return DatabaseImpl(driver, dbCourseAdapter, dbTaskAdapter)
}

internal class DatabaseImpl(driver: SqlDriver, dbCourseAdapter: DbCourse.Adapter, dbTaskAdapter:
    DbTask.Adapter) : TransacterImpl(driver), Database {
  /**
   * Drivers compare version with the version stored in the database to decide whether to call
   * create or migrate.
   */
  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    /**
     * Parents are created first, matching the order of the foreign keys: dbLesson references
     * dbCourse, and dbTask references dbLesson.
     */
    override fun create(driver: SqlDriver) {
      driver.execute(null, """
          |CREATE TABLE dbCourse (
          |    id INTEGER NOT NULL PRIMARY KEY,
          |    title TEXT NOT NULL,
          |    description TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE dbLesson (
          |    id INTEGER NOT NULL PRIMARY KEY,
          |    courseId INTEGER NOT NULL,
          |    orderNumber INTEGER NOT NULL,
          |    title TEXT NOT NULL,
          |    description TEXT NOT NULL,
          |    duration INTEGER NOT NULL,
          |    FOREIGN KEY(courseId) REFERENCES dbCourse(id)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE dbTask (
          |    id INTEGER NOT NULL PRIMARY KEY,
          |    lessonId INTEGER NOT NULL,
          |    orderNumber INTEGER NOT NULL,
          |    syllables TEXT NOT NULL,
          |    tones TEXT NOT NULL,
          |    stress INTEGER AS Int,
          |    FOREIGN KEY(lessonId) REFERENCES dbLesson(id)
          |)
          """.trimMargin(), 0)
      // The LEFT JOINs keep lessons that have no tasks. COUNT of a column skips NULLs, so
      // unmatched rows add 0. For example, 3 tasks with 1 played gives allTasksCount 3 and
      // doneTasksCount 1.
      driver.execute(null, """
          |CREATE VIEW lessonWithProgress AS
          |SELECT
          |dbLesson.*,
          |COUNT(dbTask.id) AS allTasksCount,
          |COUNT(playedTask.taskId) AS doneTasksCount
          |FROM dbLesson
          |LEFT JOIN dbTask ON dbLesson.id = dbTask.lessonId
          |LEFT JOIN playedTask on dbTask.id = playedTask.taskId
          |GROUP BY lessonId
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE playedTask (
          |    taskId INTEGER NOT NULL,
          |    lessonId INTEGER NOT NULL,
          |    FOREIGN KEY(taskId) REFERENCES dbTask(id),
          |    FOREIGN KEY(lessonId) REFERENCES dbLesson(id)
          |)
          """.trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }

  /**
   * The course adapter goes only to course queries. The task adapter is shared by the played-task
   * and task queries, which both map dbTask rows.
   */
  public override val courseQueries: CourseQueriesImpl = CourseQueriesImpl(this, driver, dbCourseAdapter)

  public override val dbLessonQueries: DbLessonQueriesImpl = DbLessonQueriesImpl(this, driver)

  public override val playedTaskQueries: PlayedTaskQueriesImpl = PlayedTaskQueriesImpl(this,
      driver, dbTaskAdapter)

  public override val lessonQueries: LessonQueriesImpl = LessonQueriesImpl(this, driver)

  public override val lessonWithProgressQueries: LessonWithProgressQueriesImpl =
      LessonWithProgressQueriesImpl(this, driver)

  public override val taskQueries: TaskQueriesImpl = TaskQueriesImpl(this, driver, dbTaskAdapter)
}
