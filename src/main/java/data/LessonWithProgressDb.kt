/*
 * Holds one row that joins a lesson, one of its tasks and the lesson's completed and total counts.
 * Its toString prints every field on its own line.
 */
package data

import org.valsabex.app.model.FragmentMarkup
import org.valsabex.app.model.Pitch

/**
 * Fields ending in an underscore are separate columns alongside the same-named fields without one.
 */
data class LessonWithProgressDb(
    val countAll: Long,
    val countCompleted: Long,
    val id: Long,
    val courseId: Long,
    val orderNumber: Long,
    val title: String,
    val description: String,
    val duration: Long,
    val id_: Long,
    val lessonId: Long,
    val orderNumber_: Long,
    val instructions: String,
    val text: String,
    val transcription: String,
    val audio: ByteArray,
    val pitch: Pitch,
    val markup: List<FragmentMarkup>,
    val completed: Boolean
) {
    /**
     * The audio bytes are printed with contentToString, because interpolating the ByteArray
     * directly would not show its contents. trimMargin removes everything up to and including each
     * line's leading pipe.
     */
    override fun toString(): String = """
  |LessonWithProgressDb [
  |  countAll: $countAll
  |  countCompleted: $countCompleted
  |  id: $id
  |  courseId: $courseId
  |  orderNumber: $orderNumber
  |  title: $title
  |  description: $description
  |  duration: $duration
  |  id_: $id_
  |  lessonId: $lessonId
  |  orderNumber_: $orderNumber_
  |  instructions: $instructions
  |  text: $text
  |  transcription: $transcription
  |  audio: ${audio.contentToString()}
  |  pitch: $pitch
  |  markup: $markup
  |  completed: $completed
  |]
  """.trimMargin()
}
