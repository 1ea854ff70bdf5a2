/*
 * Holds one task row of a lesson, with raw audio bytes, a Pitch and a list of FragmentMarkup. Its
 * Adapter pairs the column adapters that store pitch and markup as strings.
 */
package data

import com.squareup.sqldelight.ColumnAdapter
import org.valsabex.app.model.FragmentMarkup
import org.valsabex.app.model.Pitch

data class DbTask(
  val id: Long,
  val lessonId: Long,
  val orderNumber: Long,
  val instructions: String,
  val text: String,
  val transcription: String,
  val audio: ByteArray,
  val pitch: Pitch,
  val markup: List<FragmentMarkup>,
  val completed: Boolean
) {
  /**
   * Audio goes through contentToString so that the bytes print as values rather than as an array
   * reference.
   */
  override fun toString(): String = """
  |DbTask [
  |  id: $id
  |  lessonId: $lessonId
  |  orderNumber: $orderNumber
  |  instructions: $instructions
  |  text: $text
  |  transcription: $transcription
  |  audio: ${audio.contentToString()}
  |  pitch: $pitch
  |  markup: $markup
  |  completed: $completed
  |]
  """.trimMargin()

  public class Adapter(
    public val pitchAdapter: ColumnAdapter<Pitch, String>,
    public val markupAdapter: ColumnAdapter<List<FragmentMarkup>, String>,
  )
}
