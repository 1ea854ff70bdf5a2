/*
 * Builds the SQLite-backed Database. makeDriver opens an Android driver that creates the schema in
 * the named file, and makeDatabase wraps that driver with the column adapters.
 */
package org.valsabex.app.data.db

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import data.DbCourse
import data.DbTask
import org.valsabex.app.Database
import org.valsabex.app.data.db.adapters.InstantAdapter
import org.valsabex.app.data.db.adapters.PitchAdapter
import org.valsabex.app.data.db.adapters.StringListAdapter
import org.valsabex.app.data.db.adapters.TextMarkupAdapter

fun makeDriver(context: Context, dbName: String = "test.db"): SqlDriver {
    return AndroidSqliteDriver(Database.Schema, context, dbName)
}

/**
 * The adapters go in the order the generated course and task adapters expect.
 */
fun makeDatabase(driver: SqlDriver): Database {
    return Database(
        driver,
        DbCourse.Adapter(StringListAdapter, InstantAdapter),
        DbTask.Adapter(PitchAdapter, TextMarkupAdapter)
    )
}
