package com.peldenia.android_apps.keeper.common.database.shared

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

/**
 * Process-wide singleton that reads and writes the shared settings only through the content
 * provider, never through the database file. An object, so that callers can pass
 * `SharedDatabaseFacade` itself; Java and older Kotlin callers go through INSTANCE.
 */
object SharedDatabaseFacade {
    @Suppress("unused")
    private val TAG = SharedDatabaseFacade::class.java.simpleName

    /** The same object, for Kotlin callers that write `SharedDatabaseFacade.INSTANCE`. */
    @Suppress("unused")
    val INSTANCE: SharedDatabaseFacade get() = this

    /**
     * @param rowName Currently supported names can be found in [SharedDatabaseTable.DEFAULTS]
     */
    fun set(context: Context, rowName: String, value: String?) {
        // An unknown name throws IllegalArgumentException here, before any provider call. The row
        // count from update() is not passed back to the caller.
        verifyRowName(rowName)

        val values = ContentValues()
        values.put(SharedDatabaseTable.Column.VALUE, value)

        val contentUri = SharedDatabaseProvider.getContentUri(context, rowName)
        context.contentResolver.update(contentUri, values, null, null)
    }

    /**
     * @param rowName Currently supported names can be found in [SharedDatabaseTable.DEFAULTS]
     * @return The value for the given row name
     */
    fun get(context: Context, rowName: String): String? {
        verifyRowName(rowName)

        val values = ContentValues()
        values.put(SharedDatabaseTable.Column.NAME, rowName)

        val contentUri = SharedDatabaseProvider.getContentUri(context, rowName)
        var value: String? = null

        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(contentUri, null, null, null, null)

            // Column 0 is the name and column 1 is the value, in the order of the data source
            // projection. Null is returned when the provider gives no row.
            if (cursor != null && cursor.moveToFirst()) {
                @Suppress("UNUSED_VARIABLE")
                val name = cursor.getString(0)
                value = cursor.getString(1)
            }
        } finally {
            cursor?.close()
        }

        return value
    }

    private fun verifyRowName(rowName: String) {
        require(SharedDatabaseTable.DEFAULTS.containsKey(rowName)) {
            "Unknown setting '$rowName' (must add it to SharedDatabaseTable)"
        }
    }
}
