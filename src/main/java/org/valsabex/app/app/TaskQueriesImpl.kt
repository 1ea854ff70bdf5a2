/*
 * Reads and writes rows of the dbTask table for one lesson at a time through a SQLDelight driver.
 * Reads return Query objects that register in the two listener lists below and map cursor columns
 * to caller-supplied types, decoding pitch and markup text through the database's adapters. Both
 * writes run a statement and then notify those lists, plus the lesson-progress listing held by
 * another queries object, so observers re-execute against fresh data.
 */
package org.valsabex.app.app

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import data.DbTask
import data.GetLessonProgress
import data.TaskQueries
import org.valsabex.app.model.FragmentMarkup
import org.valsabex.app.model.Pitch

internal class TaskQueriesImpl(
  internal val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver),
    TaskQueries {
  /**
   * Each GetTasksQuery passes this list to Query as its listener registry, and the writes below
   * notify its entries.
   */
  internal val getTasks: MutableList<Query<*>> = copyOnWriteList()

  internal val getLessonProgress: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position, so indices 0 to 9 must follow the column order that SELECT *
   * returns; completed is true only when the stored integer is exactly 1.
   */
  override fun <T : Any> getTasks(lessonId: Long, mapper: (
    id: Long,
    lessonId: Long,
    orderNumber: Long,
    instructions: String,
    text: String,
    transcription: String,
    audio: ByteArray,
    pitch: Pitch,
    markup: List<FragmentMarkup>,
    completed: Boolean
  ) -> T): Query<T> = GetTasksQuery(lessonId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getBytes(6)!!,
      database.dbTaskAdapter.pitchAdapter.decode(cursor.getString(7)!!),
      database.dbTaskAdapter.markupAdapter.decode(cursor.getString(8)!!),
      cursor.getLong(9)!! == 1L
    )
  }

  override fun getTasks(lessonId: Long): Query<DbTask> = getTasks(lessonId, ::DbTask)

  /**
   * The mapper receives the completed count first, so a lesson with 3 of 5 tasks done yields (3,
   * 5).
   */
  override fun <T : Any> getLessonProgress(lessonId: Long, mapper: (
    countCompleted: Long,
    countAll: Long
  ) -> T): Query<T> = GetLessonProgressQuery(lessonId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  }

  override fun getLessonProgress(lessonId: Long): Query<GetLessonProgress> = getLessonProgress(lessonId, ::GetLessonProgress)

  /**
   * A row that conflicts on a unique key is replaced, and the binding indices follow the table's
   * column order.
   */
  override fun insertTask(dbTask: DbTask) {
    driver.execute(256222145, """
        |INSERT OR REPLACE INTO dbTask
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
          bindLong(1, dbTask.id)
          bindLong(2, dbTask.lessonId)
          bindLong(3, dbTask.orderNumber)
          bindString(4, dbTask.instructions)
          bindString(5, dbTask.text)
          bindString(6, dbTask.transcription)
          bindBytes(7, dbTask.audio)
          bindString(8, database.dbTaskAdapter.pitchAdapter.encode(dbTask.pitch))
          bindString(9, database.dbTaskAdapter.markupAdapter.encode(dbTask.markup))
          // Storing the flag as 1 or 0 matches the == 1L check in getTasks.
          bindLong(10, if (dbTask.completed) 1L else 0L)
        }
    // Listeners on lesson progress, task lists and progress counts are all notified because this
    // write can change any of their results.
    notifyQueries(256222145) { database.lessonWithProgressQueries.lessonsWithProgress + database.taskQueries.getTasks + database.taskQueries.getLessonProgress }
  }

  /**
   * An id that matches no row updates nothing, yet the notification below still fires.
   */
  override fun setCompleted(id: Long) {
    driver.execute(787609388, """
        |UPDATE dbTask
        |SET completed = 1
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(1, id)
        }
    notifyQueries(787609388) { database.lessonWithProgressQueries.lessonsWithProgress + database.taskQueries.getTasks + database.taskQueries.getLessonProgress }
  }

  private inner class GetTasksQuery<out T : Any>(
    val lessonId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getTasks, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(3209851, """
    |SELECT *
    |FROM dbTask
    |WHERE lessonId = ?
    """.trimMargin(), 1) {
      bindLong(1, lessonId)
    }

    override fun toString(): String = "Task.sq:getTasks"
  }

  private inner class GetLessonProgressQuery<out T : Any>(
    val lessonId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLessonProgress, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1279661880, """
    |SELECT
    |COUNT(CASE WHEN completed <> 0 THEN 1 END), COUNT(*)
    |FROM dbTask
    |WHERE lessonId = ?
    """.trimMargin(), 1) {
      bindLong(1, lessonId)
    }

    override fun toString(): String = "Task.sq:getLessonProgress"
  }
}
