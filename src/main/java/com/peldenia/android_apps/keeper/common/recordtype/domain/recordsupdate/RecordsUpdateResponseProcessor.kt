/*
 * Applies the server's reply to a batch record update to local storage for the logged-in user.
 * handleRecordsUpdateResult walks each per-record result. Each Success result gets its stored
 * revision set to the batch revision, and its pending link-change rows are deleted, as are its
 * audit rows when it was audited. All other results are gathered in a
 * RecordsUpdateResponseProcessorResult. From that list, any OutOfSync entry triggers one
 * resyncDown on the SyncHandlerProxy. AccessDenied entries reset the client revision, roll back
 * each record's revision and pass the surviving UIDs to replaceTypedRecords, while
 * OldRecordVersionType and ShareDenied results are collected but not acted on.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.SyncAPI
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkChangeRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDAO.Extra
import com.peldenia.android_apps.keeper.common.record.RecordDAO.Force
import com.peldenia.android_apps.keeper.common.record.RecordDAO.RecordModified
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateProcessor.RecordUpdateModifyResult
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateProcessor.RecordUpdateModifyResult.AccessDenied
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateProcessor.RecordUpdateModifyResult.OldRecordVersionType
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateProcessor.RecordUpdateModifyResult.OutOfSync
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateProcessor.RecordUpdateModifyResult.ShareDenied
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateProcessor.RecordUpdateModifyResult.Success
import com.peldenia.android_apps.keeper.common.recordtype.sync.SyncFileRecord
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class RecordsUpdateResponseProcessor(
    private val recordDaoFacade: RecordDaoFacade,
    private val recordLinkChangeRepository: RecordLinkChangeRepository,
    private val recordToAuditRepository: RecordToAuditRepository,
    private val loginStatus: LoginStatus,
    private val syncHandlerProxy: SyncHandlerProxy,
    private val fileRecordRepository: FileRecordRepository
) {
    companion object {
        @JvmStatic
        fun newInstance(context: Context, syncProxy: SyncHandlerProxy): RecordsUpdateResponseProcessor {
            val encrypterFactory = EncrypterFactory.INSTANCE
            val recordLinkChangeRepository = RecordLinkChangeRepository(encrypterFactory, KeeperDatabase.INSTANCE)
            val fileRecordRepository = ManualFileRecordRepositoryDi(context).fileRecordRepository
            return RecordsUpdateResponseProcessor(
                RecordDaoFacade(),
                recordLinkChangeRepository,
                RecordToAuditRepository(KeeperDatabase.INSTANCE),
                LoginStatus.INSTANCE,
                syncProxy,
                fileRecordRepository
            )
        }
    }

    /**
     * Returns false and changes nothing when no local user is logged in; otherwise returns true
     * even when some records failed, after requesting any resync and before handling access-denied
     * results.
     */
    fun handleRecordsUpdateResult(recordsUpdateResult: RecordsUpdateProcessor.RecordsUpdateResult): Boolean {
        val userId = getCurrentUserId() ?: return false
        val recordUpdateResponseProcessorResult = processRecordModifyResults(userId, recordsUpdateResult)
        // A single resyncDown is requested no matter how many records came back OutOfSync.
        if (recordUpdateResponseProcessorResult.containsOutOfSyncResults()) {
            syncHandlerProxy.resyncDown()
        }
        handleAccessDeniedResults(userId, recordUpdateResponseProcessorResult.accessDeniedRecords())
        return true
    }

    private fun processRecordModifyResults(
        userId: Int,
        recordsUpdateResult: RecordsUpdateProcessor.RecordsUpdateResult
    ): RecordsUpdateResponseProcessorResult {
        val unprocessedUpdateResults = mutableListOf<RecordUpdateModifyResult>()

        // Only a Success batch is examined; any other batch outcome yields an empty result, so
        // neither resync nor record replacement follows.
        if (recordsUpdateResult is RecordsUpdateProcessor.RecordsUpdateResult.Success) {
            recordsUpdateResult.modifyResults.forEach { updateResult ->
                when (updateResult) {
                    is AccessDenied -> unprocessedUpdateResults.add(updateResult)
                    is OldRecordVersionType -> unprocessedUpdateResults.add(updateResult)
                    is OutOfSync -> unprocessedUpdateResults.add(updateResult)
                    is ShareDenied -> unprocessedUpdateResults.add(updateResult)
                    is Success -> {
                        // The revision applied is the batch-wide one from recordsUpdateResult, not
                        // a per-record value; record versions other than typed and file get no
                        // revision update but still have their link changes cleared.
                        when (updateResult.recordVersion) {
                            RecordVersion.TYPED_RECORD -> updateRecordRevision(updateResult.recordUid, recordsUpdateResult.revision)
                            RecordVersion.FILE_RECORD -> updateFileRecordRevision(updateResult.recordUid, recordsUpdateResult.revision)
                            else -> {}
                        }
                        deleteRecordLinkChanges(userId, updateResult.recordUid)
                        // Audit rows are removed only when the server reports the record as
                        // audited.
                        if (updateResult.audited) {
                            deleteRecordToAudit(userId, updateResult.recordUid)
                        }
                    }
                }
            }
        }

        return RecordsUpdateResponseProcessorResult(unprocessedUpdateResults)
    }

    private fun handleAccessDeniedResults(userId: Int, accessDeniedRecords: List<AccessDenied>) {
        if (accessDeniedRecords.isEmpty()) {
            return
        }

        // The client revision is reset to 0 once, before any rollback, whenever at least one
        // AccessDenied result exists, even if none of them ends up in the replacement list.
        SyncAPI.setClientRevision(0)

        // A UID is kept only when its rollback leaves a positive revision, for example a
        // decremented revision of 3 is kept and 0 is dropped; other record versions are dropped.
        val recordUids = accessDeniedRecords.mapNotNull { result ->
            when (result.recordVersion) {
                RecordVersion.TYPED_RECORD -> decrementRecordRevision(result.recordUid)
                RecordVersion.FILE_RECORD -> decrementFileRecordRevision(userId, result.recordUid)
                else -> null
            }
        }

        // The list can mix typed and file record UIDs and may be empty.
        syncHandlerProxy.replaceTypedRecords(recordUids)
    }

    private fun decrementRecordRevision(recordUid: String): String? {
        val newRevision = recordDaoFacade.decrementRevisionForResync(recordUid)
        // A revision of 0 or below after the decrement means the UID is left out of the
        // replacement list.
        return if (newRevision > 0) recordUid else null
    }

    private fun decrementFileRecordRevision(userId: Int, recordUid: String): String? {
        val newRevision = fileRecordRepository.decrementRevision(userId, recordUid)
        return if (newRevision > 0) recordUid else null
    }

    private fun updateRecordRevision(recordUid: String, newRevision: Long) {
        // A record missing locally is skipped; otherwise it is saved with modified cleared, the
        // new revision, and the Force and DoNotMarkRecordModified options.
        val record = recordDaoFacade.getRecordByUid(recordUid) ?: return
        record.modified = false
        record.revision = newRevision
        recordDaoFacade.save(record, Extra.Save, RecordModified.DoNotMarkRecordModified, Force.Force)
    }

    private fun updateFileRecordRevision(recordUid: String, revision: Long) {
        // Looks up the user again instead of taking it as a parameter, and skips silently if no
        // user is logged in or the file record is not stored.
        val userId = getCurrentUserId() ?: return
        val fileRecord = fileRecordRepository.getFileRecord(userId, recordUid) ?: return
        // toSyncFileRecord builds the updated record from the stored one with the new revision and
        // false passed as its second argument.
        val updatedFileRecord = with(SyncFileRecord) { fileRecord.toSyncFileRecord(revision, false) }
        fileRecordRepository.saveOrUpdateFileRecord(userId, updatedFileRecord)
    }

    private fun deleteRecordLinkChanges(userId: Int, recordUid: String) {
        recordLinkChangeRepository.deleteRecordLinkChange(userId, recordUid)
    }

    private fun deleteRecordToAudit(userId: Int, recordUid: String) {
        recordToAuditRepository.deleteRecordToAudit(userId, recordUid)
    }

    private fun getCurrentUserId(): Int? {
        return loginStatus.localUser?.id
    }

    interface SyncHandlerProxy {
        fun resyncDown()
        fun replaceTypedRecords(recordUids: List<String>)
    }

    /**
     * Holds every non-Success result in the order received; each query filters that list by type
     * on every call.
     */
    private data class RecordsUpdateResponseProcessorResult(
        val unprocessedUpdateResults: List<RecordUpdateModifyResult>
    ) {
        private fun outOfSyncResults(): List<OutOfSync> {
            return unprocessedUpdateResults.filterIsInstance<OutOfSync>()
        }

        fun containsOutOfSyncResults(): Boolean {
            return outOfSyncResults().isNotEmpty()
        }

        fun accessDeniedRecords(): List<AccessDenied> {
            return unprocessedUpdateResults.filterIsInstance<AccessDenied>()
        }
    }
}
