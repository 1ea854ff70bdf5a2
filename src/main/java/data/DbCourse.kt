/*
 * Holds one course row, with authors as a list and the release date as an Instant. Its Adapter
 * pairs the column adapters that store those two fields as a String and a Long.
 */
package data

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

data class DbCourse(
  val id: Long,
  val title: String,
  val description: String,
  val logo: String,
  val language: String,
  val difficulty: Long,
  val category: String,
  val authors: List<String>,
  val active: Boolean,
  val releaseDate: Instant,
  val version: String
) {
  /**
   * Prints one field per line; trimMargin strips each line up to and including its bar.
   */
  override fun toString(): String = """
  |DbCourse [
  |  id: $id
  |  title: $title
  |  description: $description
  |  logo: $logo
  |  language: $language
  |  difficulty: $difficulty
  |  category: $category
  |  authors: $authors
  |  active: $active
  |  releaseDate: $releaseDate
  |  version: $version
  |]
  """.trimMargin()

  public class Adapter(
    public val authorsAdapter: ColumnAdapter<List<String>, String>,
    public val releaseDateAdapter: ColumnAdapter<Instant, Long>,
  )
}
