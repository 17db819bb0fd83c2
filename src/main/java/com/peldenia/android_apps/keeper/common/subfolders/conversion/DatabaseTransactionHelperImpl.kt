/*
 * Adapts the converter's transaction interface to the static Database helper. Each method forwards
 * one call, and inTransaction queries the connection returned by Database.getDB().
 */
package com.peldenia.android_apps.keeper.common.subfolders.conversion

import com.peldenia.android_apps.keeper.common.database.Database

class DatabaseTransactionHelperImpl: SubfolderConverter.DatabaseTransactionHelper {
    override fun startTransaction() {
        Database.startTransaction()
    }

    override fun finishSuccessfulTransaction() {
        Database.finishSuccessfulTransaction()
    }

    override fun endTransaction() {
        Database.endTransaction()
    }

    override fun inTransaction(): Boolean {
        return Database.getDB().inTransaction()
    }
}
