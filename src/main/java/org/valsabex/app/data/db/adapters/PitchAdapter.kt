/*
 * Stores a Pitch in a text column as JSON through the default Json instance, so decode expects the
 * exact form that encode writes.
 */
package org.valsabex.app.data.db.adapters

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.valsabex.app.model.Pitch

object PitchAdapter : ColumnAdapter<Pitch, String> {
    override fun decode(databaseValue: String): Pitch {

        return Json.decodeFromString(databaseValue)
    }

    override fun encode(value: Pitch): String {
        return Json.encodeToString(value)
    }
}
