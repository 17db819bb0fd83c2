/*
 * Restores a record to an earlier revision through RevertRecordsApi and, on success, records a
 * RevisionRestoredEvent with the EventAuditor. execute checks for a local user and a record uid,
 * calls revertRecord, and maps the API result to Success or Error.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.RevisionRestoredEvent
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.servicecallapi.revertrecords.RevertRecordsApi
import java.util.Objects

class RevertRecordUseCase(
    private val localUser: LocalUser?,
    private val revertRecordsApi: RevertRecordsApi,
    private val eventAuditor: EventAuditor
) {
    private var user: LocalUser? = null

    /**
     * Sends one revert request for the given uid and revision. It does no user check and no
     * auditing of its own.
     */
    fun revertRecord(uid: String, revision: Long): RevertRecordsApi.RevertRecordsApiResult {
        val revert = RevertRecordsApi.RecordToRevert(uid, revision)
        return revertRecordsApi.revertRecord(revert)
    }

    fun execute(historyRecord: Record): RevertRecordUseCaseResult {
        // A null localUser returns Error before any API call. Because of the elvis return, user is
        // assigned only with a non-null value.
        user = localUser ?: return RevertRecordUseCaseResult.Error

        // A record with a null uid also returns Error without calling the API.
        val recordUid = historyRecord.uid ?: return RevertRecordUseCaseResult.Error

        val result = revertRecord(recordUid, historyRecord.revision)

        // Only a Success result leads to the audit event. A Failure returns Error and writes no
        // event.
        if (result is RevertRecordsApi.RevertRecordsApiResult.Failure) {
            return RevertRecordUseCaseResult.Error
        } else if (result is RevertRecordsApi.RevertRecordsApiResult.Success) {
            eventAuditor.auditEvent(
                RevisionRestoredEvent(
                    Objects.requireNonNull<String>(
                        historyRecord.uid
                    )
                )
            )
            return RevertRecordUseCaseResult.Success
        }
        // Reached only when the API result is neither Failure nor Success; in that case the method
        // throws instead of returning.
        throw NoWhenBranchMatchedException()
    }

    sealed class RevertRecordUseCaseResult {
        object Success : RevertRecordUseCaseResult()
        object Error : RevertRecordUseCaseResult()
    }
}
