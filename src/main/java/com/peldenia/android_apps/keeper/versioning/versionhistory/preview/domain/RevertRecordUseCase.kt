/*
 * Reverts a record to one of its history revisions through the revert-records service and turns
 * the outcome into Success or Error. revertRecord needs a local user and a record uid before it
 * sends anything. It then builds a revert request from that uid and the history record's revision.
 * Only a successful service result calls the auditor and returns Success; any failure maps to
 * Error without auditing.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.servicecallapi.revertrecords.RevertRecordsApi
import javax.inject.Inject

class RevertRecordUseCase @Inject constructor(
    private val auditor: RevertRecordEventAuditor,
    private val localUser: LocalUser?,
    private val revertRecordsApi: RevertRecordsApi
) {
    private lateinit var nonNullLocalUser: LocalUser

    /**
     * Called once for each successful revert, with the uid of the reverted record.
     */
    interface RevertRecordEventAuditor {
        fun auditRevertRecordEvent(recordUid: String)
    }

    sealed class RevertRecordUseCaseResult {
        object Error : RevertRecordUseCaseResult()
        object Success : RevertRecordUseCaseResult()
    }

    fun revertRecord(historyRecord: Record): RevertRecordUseCaseResult {
        // If there is no local user, no request is sent and the method returns Error at once.
        nonNullLocalUser = localUser ?: return RevertRecordUseCaseResult.Error

        val recordUid: String = historyRecord.uid ?: return RevertRecordUseCaseResult.Error
        return when (requestRecordReversion(recordUid, historyRecord.revision)) {
            is RevertRecordsApi.RevertRecordsApiResult.Failure -> RevertRecordUseCaseResult.Error
            is RevertRecordsApi.RevertRecordsApiResult.Success -> {
                auditor.auditRevertRecordEvent(historyRecord.uid!!)
                RevertRecordUseCaseResult.Success
            }
        }
    }

    private fun requestRecordReversion(recordUid: String, revision: Long): RevertRecordsApi.RevertRecordsApiResult {
        val revertedRecord = RevertRecordsApi.RecordToRevert(recordUid, revision)
        return revertRecordsApi.revertRecord(revertedRecord)
    }
}
