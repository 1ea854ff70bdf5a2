/*
 * Keeps a FragmentMarkup list in one text column as a JSON array through the default Json
 * instance; decode throws on text that does not parse as that list.
 */
package org.valsabex.app.data.db.adapters

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.valsabex.app.model.FragmentMarkup

object TextMarkupAdapter : ColumnAdapter<List<FragmentMarkup>, String> {
    override fun decode(databaseValue: String): List<FragmentMarkup> {
        return Json.decodeFromString(databaseValue)
    }

    override fun encode(value: List<FragmentMarkup>): String {
        return Json.encodeToString(value)
    }
}
