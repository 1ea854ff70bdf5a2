/*
 * Loads every lesson-with-progress row for one course id from the lessonWithProgressDb view,
 * filtered by that id. Each row is passed by column position either to a caller-supplied mapper or
 * into a LessonWithProgressDb. The pitch and markup text columns are decoded through adapters held
 * by the database object. Every query built here shares one list, which SQLDelight's Query uses to
 * track listening queries for change notification.
 */
package org.valsabex.app.app

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import data.LessonWithProgressDb
import data.LessonWithProgressQueries
import org.valsabex.app.model.FragmentMarkup
import org.valsabex.app.model.Pitch

/**
 * Runs transactions on the given driver; database is only read for its pitch and markup adapters.
 */
internal class LessonWithProgressQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LessonWithProgressQueries {
  /**
   * Copy-on-write, so queries can register or leave while the list is being iterated for
   * notifications.
   */
  internal val lessonsWithProgress: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Cursor indices are positional over SELECT *, so the view's column order must match this
   * parameter list. A NULL in any column throws at the !! call. Only 1 maps completed to true,
   * so 0 or 2 give false.
   */
  override fun <T : Any> lessonsWithProgress(courseId: Long, mapper: (
    countAll: Long,
    countCompleted: Long,
    id: Long,
    courseId: Long,
    orderNumber: Long,
    title: String,
    description: String,
    duration: Long,
    id_: Long,
    lessonId: Long,
    orderNumber_: Long,
    instructions: String,
    text: String,
    transcription: String,
    audio: ByteArray,
    pitch: Pitch,
    markup: List<FragmentMarkup>,
    completed: Boolean
  ) -> T): Query<T> = LessonsWithProgressQuery(courseId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12)!!,
      cursor.getString(13)!!,
      cursor.getBytes(14)!!,
      database.dbTaskAdapter.pitchAdapter.decode(cursor.getString(15)!!),
      database.dbTaskAdapter.markupAdapter.decode(cursor.getString(16)!!),
      cursor.getLong(17)!! == 1L
    )
  }

  /**
   * Copies the mapper's arguments into LessonWithProgressDb in the same order; courseId_ avoids
   * shadowing the courseId parameter.
   */
  override fun lessonsWithProgress(courseId: Long): Query<LessonWithProgressDb> =
      lessonsWithProgress(courseId) { countAll, countCompleted, id, courseId_, orderNumber, title,
    description, duration, id_, lessonId, orderNumber_,
    instructions, text, transcription, audio,
    pitch, markup, completed ->
    LessonWithProgressDb(
      countAll,
      countCompleted,
      id,
      courseId_,
      orderNumber,
      title,
      description,
      duration,
      id_,
      lessonId,
      orderNumber_,
      instructions,
      text,
      transcription,
      audio,
      pitch,
      markup,
      completed
    )
  }

  /**
   * Inner, so execute can reach the outer driver.
   */
  private inner class LessonsWithProgressQuery<out T : Any>(
    public val courseId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(lessonsWithProgress, mapper) {
    /**
     * The identifier is a fixed key for this statement, which the driver may use to reuse the
     * prepared statement.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = -1742566715,
      sql = """
      |SELECT *
      |FROM lessonWithProgressDb
      |WHERE courseId = ?
      """.trimMargin(),
      parameters = 1
    ) {
      // Bind indices start at 1, and parameters = 1 matches the single placeholder.
      bindLong(1, courseId)
    }

    override fun toString(): String = "LessonWithProgress.sq:lessonsWithProgress"
  }
}
