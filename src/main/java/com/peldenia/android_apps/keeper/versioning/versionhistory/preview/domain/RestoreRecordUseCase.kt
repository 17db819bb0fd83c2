/*
 * Rolls a record back to one of its history versions. restoreRecord first requires a local user,
 * then doRestore builds a new Record and saves it through RecordDaoFacade, and only a Success
 * result is passed to the auditor. The new Record takes its content fields from the history
 * version and its identity and key data from the current stored record. When both versions are
 * typed, link differences between them are stored for the local user before the record is built.
 * The local user is copied into a lateinit field at the start of restoreRecord, which
 * restoreLinkChanges reads later, so the private steps must only be reached through restoreRecord.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkChangeRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.conversion.SubfolderConversionStatus.SubfolderStatus
import com.peldenia.android_apps.keeper.record.edit.domain.RecordLinkChangeCreationHelper

class RestoreRecordUseCase(
    private val recordDaoFacade: RecordDaoFacade,
    private val subfolderStatus: SubfolderStatus,
    private val auditor: RestoreRecordEventAuditor,
    private val recordLinkChangeCreationHelper: RecordLinkChangeCreationHelper,
    private val recordLinkChangeRepository: RecordLinkChangeRepository,
    private val localUser: LocalUser?
) {

    interface RestoreRecordEventAuditor {
        fun auditRestoreRecordEvent(recordUid: String)
    }

    companion object {
        private const val TAG = "RestoreRecordUseCase"
    }

    /**
     * Assigned only in restoreRecord; restoreLinkChanges reads it, and reaching that path without
     * restoreRecord would throw UninitializedPropertyAccessException.
     */
    private lateinit var nonNullLocalUser: LocalUser

    fun restoreRecord(historyRecord: Record): RestoreRecordResult {
        // A null user ends the call with Error before anything is read, saved or audited.
        localUser?.let { nonNullLocalUser = it } ?: return RestoreRecordResult.Error

        val result = doRestore(historyRecord)
        auditEvent(result)
        return result
    }

    private fun doRestore(historyRecord: Record): RestoreRecordResult {
        val record = createRestoreRecord(historyRecord) ?: return RestoreRecordResult.Error

        // A false return from save is reported as Error, and the auditor is then skipped.
        return if (recordDaoFacade.save(record)) {
            RestoreRecordResult.Success(record)
        } else {
            RestoreRecordResult.Error
        }
    }

    private fun createRestoreRecord(historyRecord: Record): Record? {
        val currentRecord = recordDaoFacade.getRecordByUid(historyRecord.uid)
        // With no stored record for this uid there is nothing to keep the identity and key from,
        // so the restore fails.
        currentRecord ?: return null

        // Runs before the record is built and saved, so a link change can already be stored when
        // save later returns false.
        if (currentRecord.isTyped && historyRecord.isTyped) {
            restoreLinkChanges(currentRecord, historyRecord)
        }

        return Record().apply {
            title = historyRecord.title
            login = historyRecord.login
            setPassword(historyRecord.password)
            link = historyRecord.link
            notes = historyRecord.notes
            setCustomFields(historyRecord.getCustomFieldsAsJSON())
            extra = historyRecord.extra
            setUdata(historyRecord.getUdata())
            typedRecord = historyRecord.typedRecord

            // In other subfolder states the folder stays as the Record constructor sets it.
            if (subfolderStatus == SubfolderStatus.NotConverted) {
                folder = historyRecord.folder
            }

            // identity and key data come from the current record
            revision = currentRecord.revision
            // Keeping the current uid and revision means the save targets the existing record and
            // does not create a second one.
            uid = currentRecord.uid
            recordKeyType = currentRecord.recordKeyType
            recordKey = currentRecord.recordKey
            nonSharedData = currentRecord.nonSharedData
        }
    }

    private fun restoreLinkChanges(originalRecord: Record, modifiedRecord: Record) {
        val linkChanges = recordLinkChangeCreationHelper.getRecordLinkChanges(originalRecord, modifiedRecord)

        // Nothing is written when the helper finds no link differences.
        if (linkChanges.containsChanges) {
            recordLinkChangeRepository.addRecordLinkChange(nonNullLocalUser.id, linkChanges)
        }
    }

    private fun auditEvent(result: RestoreRecordResult) {
        if (result is RestoreRecordResult.Success) {
            // The non-null assertion throws if the saved record's uid, taken from the current
            // record, is null.
            auditor.auditRestoreRecordEvent(result.record.uid!!)
        }
    }
}
