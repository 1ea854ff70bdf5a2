/*
 * Holds one lesson row, tied to its course by courseId and placed by orderNumber; toString prints
 * one field per line.
 */
package data

data class DbLesson(
  val id: Long,
  val courseId: Long,
  val orderNumber: Long,
  val title: String,
  val description: String,
  val duration: Long
) {
  override fun toString(): String = """
  |DbLesson [
  |  id: $id
  |  courseId: $courseId
  |  orderNumber: $orderNumber
  |  title: $title
  |  description: $description
  |  duration: $duration
  |]
  """.trimMargin()
}
