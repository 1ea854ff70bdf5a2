/*
 * Holds two counts, COUNT and COUNT_, as one result row, with a toString that prints one field per
 * line.
 */
package data

data class GetLessonProgress(
  val COUNT: Long,
  val COUNT_: Long
) {
  override fun toString(): String = """
  |GetLessonProgress [
  |  COUNT: $COUNT
  |  COUNT_: $COUNT_
  |]
  """.trimMargin()
}
