/*
 * Suspends callers while task reads and completion updates run on the IO dispatcher.
 */
package org.valsabex.app.data.db.dao

import data.DbTask
import data.TaskQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TaskDao(private val taskQueries: TaskQueries) {
    /**
     * An unknown lessonId yields an empty list, not an error.
     */
    suspend fun getTasks(lessonId: Long): List<DbTask> = withContext(Dispatchers.IO) {
        taskQueries.getTasks(lessonId).executeAsList()
    }

    suspend fun setCompleted(taskId: Long) = withContext(Dispatchers.IO) {
        taskQueries.setCompleted(taskId)
    }
}
