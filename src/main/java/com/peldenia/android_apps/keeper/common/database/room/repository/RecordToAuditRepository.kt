/*
 * Adds, lists and removes the record uids queued for audit per user, forwarding each call to the
 * RecordToAuditDao taken from the injected KeeperDatabase. Most methods first check they are off
 * the UI thread and throw IllegalStateException if they are not. The two delete methods with
 * allowOnMainThread let a caller skip that check.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordToAuditDao
import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordToAudit
import com.peldenia.android_apps.keeper.utils.CoreUtils

import javax.inject.Inject

class RecordToAuditRepository @Inject constructor(
        private val keeperDatabase: KeeperDatabase?
) {
    fun getRecordUidsToAudit(userId: Int): List<String> {
        assertNotMainThread()
        return dao().getRecordUidsToAudit(userId)
    }

    fun addRecordToAudit(userId: Int, recordUid: String) {
        assertNotMainThread()
        val audit = DbRecordToAudit(recordUid, userId)
        dao().insert(audit)
    }

    fun deleteRecordToAudit(userId: Int, recordUid: String, allowOnMainThread: Boolean = false): Boolean {
        if (!allowOnMainThread) assertNotMainThread()
        val audit = DbRecordToAudit(recordUid, userId)
        // Returns true only when the DAO reports at least one deleted row; a count of 0, as for an
        // unknown uid, gives false.
        return dao().delete(audit) > 0
    }

    fun deleteAllRecordsToAuditInList(userId: Int, recordUidsToDelete: List<String>) {
        assertNotMainThread()
        dao().deleteAllInList(userId, recordUidsToDelete)
    }

    fun deleteAllRecordsToAudit(userId: Int, allowOnMainThread: Boolean = false) {
        if (!allowOnMainThread) assertNotMainThread()
        dao().deleteAll(userId)
    }

    private fun assertNotMainThread() {
        check(!CoreUtils.isUiThread()) { "I/O performed on UI thread" }
    }

    /**
     * Looks the DAO up on every call. A null database throws NullPointerException here, after the
     * thread check has already passed.
     */
    private fun dao(): RecordToAuditDao {
        return keeperDatabase!!.recordToAuditDao()
    }
}
