/*
 * Stores an Instant as whole epoch seconds, so any fraction of a second is dropped on encode.
 */
package org.valsabex.app.data.db.adapters

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.datetime.Instant

object InstantAdapter: ColumnAdapter<Instant, Long> {
    override fun decode(databaseValue: Long): Instant {
        return Instant.fromEpochSeconds(databaseValue)
    }

    override fun encode(value: Instant): Long {
        return value.epochSeconds
    }
}
