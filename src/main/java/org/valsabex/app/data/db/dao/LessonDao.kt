/*
 * Wraps the generated lesson and task queries in coroutine-friendly calls: one-shot reads suspend
 * while running on the IO dispatcher, and the lessons-with-progress read is exposed as a Flow.
 */
package org.valsabex.app.data.db.dao

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import data.DbLesson
import data.GetLessonProgress
import data.LessonQueries
import data.LessonWithProgressDb
import data.LessonWithProgressQueries
import data.TaskQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class LessonDao(
    private val lessonQueries: LessonQueries,
    private val lessonWithProgressQueries: LessonWithProgressQueries,
    private val taskQueries: TaskQueries
) {
    /**
     * executeAsOne expects exactly one row, so an unknown lessonId makes this call throw instead
     * of returning null.
     */
    suspend fun getLesson(lessonId: Long): DbLesson = withContext(Dispatchers.IO) {
        lessonQueries.getLesson(lessonId).executeAsOne()
    }

    suspend fun getProgress(lessonId: Long): GetLessonProgress = withContext(Dispatchers.IO) {
        taskQueries.getLessonProgress(lessonId).executeAsOne()
    }

    suspend fun getLessons(courseId: Long) = withContext(Dispatchers.IO) {
        lessonQueries.getLessons(courseId).executeAsList()
    }

    /**
     * This function does not suspend; the query runs on Dispatchers.IO when the Flow is collected
     * and again each time SQLDelight reports a change.
     */
    fun lessonsWithProgress(courseId: Long): Flow<List<LessonWithProgressDb>> {
        return lessonWithProgressQueries.lessonsWithProgress(courseId).asFlow().mapToList(Dispatchers.IO)
    }
}
