/*
 * Looks up the domains stored for an app package in the package_domain_mapping table, returning
 * them as a mutable set so repeated rows collapse to one entry.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.Database

class DbDomainLookupFacade(context: Context) {
    private val applicationContext = context.applicationContext

    companion object {
        private const val TAG = "DbDomainLookupFacade"
    }

    fun getDomainFromDBCache(packageName: String) = mutableSetOf<String>().apply {
        val query = Database.getDB(applicationContext).query(
            "package_domain_mapping",
            arrayOf("domain"),
            "app_package = ?",
            arrayOf(packageName),
            null,
            null,
            null
        )
        // use closes the cursor even if reading throws; a null cursor or no rows leaves the set
        // empty, and null domains are skipped.
        query.use { cursor ->
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (cursor.getString(0) != null) {
                        add(cursor.getString(0))
                    }
                }
            }
        }
    }
}
