package data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.valsabex.app.model.FragmentMarkup
import org.valsabex.app.model.Pitch

interface LessonWithProgressQueries : Transacter {
  /**
   * The mapper gets each row of the lessonWithProgressDb view of the given course, with columns in
   * this order.
   */
  fun <T : Any> lessonsWithProgress(courseId: Long, mapper: (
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
  ) -> T): Query<T>

  fun lessonsWithProgress(courseId: Long): Query<LessonWithProgressDb>
}
