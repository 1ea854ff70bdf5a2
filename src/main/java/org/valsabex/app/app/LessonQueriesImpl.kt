/*
 * Reads and writes rows of the dbLesson table through a SqlDriver. Each read method wraps its SQL
 * in a Query object that pulls six columns from the cursor and hands them to a mapper. The Query
 * objects are created with one of the two listener lists below. After insertDbLesson writes a row,
 * it calls notifyQueries with those lists and with the lessonsWithProgress list from the
 * database's other query set.
 */
package org.valsabex.app.app

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import data.DbLesson
import data.LessonQueries

internal class LessonQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), LessonQueries {
  /**
   * Listener list handed to every GetLessonQuery and passed to notifyQueries after an insert.
   */
  internal val getLesson: MutableList<Query<*>> = copyOnWriteList()

  internal val getLessons: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by index 0 to 5, so SELECT * must return them in this order; a NULL in any
   * column throws at its !!.
   */
  public override fun <T : Any> getLesson(id: Long, mapper: (
    id: Long,
    courseId: Long,
    orderNumber: Long,
    title: String,
    description: String,
    duration: Long
  ) -> T): Query<T> = GetLessonQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  public override fun getLesson(id: Long): Query<DbLesson> = getLesson(id) { id_, courseId,
      orderNumber, title, description, duration ->
    DbLesson(
      id_,
      courseId,
      orderNumber,
      title,
      description,
      duration
    )
  }

  public override fun <T : Any> getLessons(courseId: Long, mapper: (
    id: Long,
    courseId: Long,
    orderNumber: Long,
    title: String,
    description: String,
    duration: Long
  ) -> T): Query<T> = GetLessonsQuery(courseId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  public override fun getLessons(courseId: Long): Query<DbLesson> = getLessons(courseId) {
      id_, courseId_, orderNumber, title, description, duration ->
    DbLesson(
      id_,
      courseId_,
      orderNumber,
      title,
      description,
      duration
    )
  }

  public override fun insertDbLesson(dbLesson: DbLesson) {
    // VALUES names no columns, so bind positions 1 to 6 must follow the table's column order. OR
    // REPLACE overwrites a row that hits a uniqueness conflict instead of failing.
    driver.execute(581637253, """
        |INSERT OR REPLACE INTO dbLesson
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          bindLong(1, dbLesson.id)
          bindLong(2, dbLesson.courseId)
          bindLong(3, dbLesson.orderNumber)
          bindString(4, dbLesson.title)
          bindString(5, dbLesson.description)
          bindLong(6, dbLesson.duration)
        }
    // Runs after the write so that listeners on the three listed query groups re-run and see the
    // new row.
    notifyQueries(581637253) { database.lessonWithProgressQueries.lessonsWithProgress +
        database.lessonQueries.getLesson + database.lessonQueries.getLessons }
  }

  private inner class GetLessonQuery<out T : Any>(
    @JvmField
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLesson, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(2015243032, """
    |SELECT *
    |FROM dbLesson
    |WHERE id = ?
    """.trimMargin(), 1) {
      bindLong(1, id)
    }

    public override fun toString(): String = "Lesson.sq:getLesson"
  }

  private inner class GetLessonsQuery<out T : Any>(
    @JvmField
    public val courseId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLessons, mapper) {
    /**
     * Rows come back sorted by orderNumber. A courseId with no lessons gives an empty result.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-1951975333, """
    |SELECT *
    |FROM dbLesson
    |WHERE courseId = ?
    |ORDER BY orderNumber
    """.trimMargin(), 1) {
      bindLong(1, courseId)
    }

    public override fun toString(): String = "Lesson.sq:getLessons"
  }
}
