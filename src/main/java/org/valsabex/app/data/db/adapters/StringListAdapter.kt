package org.valsabex.app.data.db.adapters

import com.squareup.sqldelight.ColumnAdapter

/**
 * The list is stored as one comma-joined string, for example ["a", "b"] as "a,b", and [] as "".
 */
object StringListAdapter : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String): List<String> {
        return if (databaseValue.isEmpty()) emptyList() else databaseValue.split(",")
    }

    override fun encode(value: List<String>): String {
        return value.joinToString(",")
    }
}
