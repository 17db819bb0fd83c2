/*
 * Removes local data tied to deleted records for whichever user is logged in at call time. The
 * create method wires it to the shared login status and database. Deleting a single record clears
 * both the typed record and its audit entry, while deleting a list or all records clears only
 * audit entries. When there is no local user, every method returns without touching storage.
 */
package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.processors.TypedRecordProcessor
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus

class RecordManualCascadingDeleteProcessor(
    private val loginStatus: LoginStatus,
    private val typedRecordProcessor: TypedRecordProcessor,
    private val recordToAuditRepository: RecordToAuditRepository
) {

    companion object {
        @JvmStatic
        fun create(): RecordManualCascadingDeleteProcessor {
            return RecordManualCascadingDeleteProcessor(
                LoginStatus.INSTANCE,
                TypedRecordProcessor(),
                RecordToAuditRepository(KeeperDatabase.INSTANCE)
            )
        }
    }

    fun onRecordDeleted(recordUid: String) {
        val currentUserId = currentUserId ?: return
        typedRecordProcessor.deleteRecord(currentUserId, recordUid)
        recordToAuditRepository.deleteRecordToAudit(currentUserId, recordUid, true)
    }

    fun onRecordsDeleted(recordUids: List<String>) {
        val currentUserId = currentUserId ?: return
        recordToAuditRepository.deleteAllRecordsToAuditInList(currentUserId, recordUids)
    }

    fun onAllRecordsDeleted() {
        val currentUserId = currentUserId ?: return
        recordToAuditRepository.deleteAllRecordsToAudit(currentUserId, true)
    }

    private val currentUserId: Int?
        get() = loginStatus.getLocalUser()?.id
}
