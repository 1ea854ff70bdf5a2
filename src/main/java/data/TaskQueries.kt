/*
 * Declares the task queries on a transacter: reading a lesson's tasks, reading its completed and
 * total counts, marking a task completed and inserting a task.
 */
package data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.valsabex.app.model.FragmentMarkup
import org.valsabex.app.model.Pitch

interface TaskQueries : Transacter {
    fun getTasks(lessonId: Long): Query<DbTask>

    /**
     * Takes the same rows as the getTasks above, but passes each row's columns to mapper in this
     * order and yields mapper's result.
     */
    fun <T : Any> getTasks(lessonId: Long, mapper: (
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
    ) -> T): Query<T>

    fun getLessonProgress(lessonId: Long): Query<GetLessonProgress>

    /**
     * The mapper receives the completed count first and the total second.
     */
    fun <T : Any> getLessonProgress(lessonId: Long,
            mapper: (countCompleted: Long, countAll: Long) -> T): Query<T>

    fun setCompleted(id: Long)

    fun insertTask(dbTask: DbTask)
}
