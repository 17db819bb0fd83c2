/*
 * Sends a set of records to UndeleteRecordsApi under the username stored in settings, audits each
 * record only when the call succeeds, and reduces the API result to Success or Failure. Auditing
 * finishes before the result is mapped and returned. A Failure keeps the server's error JSON for
 * the caller.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi.UndeleteRecordsApiResult
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import org.json.JSONObject
import javax.inject.Inject

class UndeleteRecordsUseCase @Inject constructor(
    private val eventAuditor: UndeleteRecordEventAuditor,
    private val undeleteRecordsApi: UndeleteRecordsApi,
    private val settingsInterface: SettingsInterface
) {
    /**
     * Undeletes records in recordsToUndelete.
     * This is a blocking network request, call on a non-UI thread.
     */
    fun undeleteRecords(recordsToUndelete: Set<UndeleteRecordsApi.RecordToUndelete>): UndeleteRecordsUseCaseResult {
        // The username is read from the email_address setting on every call and is passed to the
        // API unchanged.
        val username = settingsInterface.getString("email_address")

        val undeleteResult: UndeleteRecordsApi.UndeleteRecordsApiResult = undeleteRecordsApi.undeleteRecords(username, recordsToUndelete)
        // Auditing uses the same set that was sent, so a successful call with three records makes
        // three audit calls.
        auditUndelete(recordsToUndelete, undeleteResult)

        val those: UndeleteRecordsUseCaseResult = when (undeleteResult) {
            is UndeleteRecordsApiResult.Failure -> UndeleteRecordsUseCaseResult.Failure(undeleteResult.errorJson)
            is UndeleteRecordsApiResult.Success -> UndeleteRecordsUseCaseResult.Success
        }
        return those
    }

    private fun auditUndelete(
        recordsToUndelete: Set<UndeleteRecordsApi.RecordToUndelete>,
        undeleteResult: UndeleteRecordsApiResult
    ) {
        when (undeleteResult) {
            is UndeleteRecordsApiResult.Success -> {
                recordsToUndelete.forEach {
                    eventAuditor.auditUndeleteRecordEvent(it.recordUid)
                }
            }
            else -> { /* event is not audited if failed */
            }
        }
    }

    sealed class UndeleteRecordsUseCaseResult {
        object Success : UndeleteRecordsUseCaseResult()
        /**
         * Carries the error JSON from the API failure without changing it.
         */
        data class Failure(val errorJson: JSONObject) : UndeleteRecordsUseCaseResult()
    }

    interface UndeleteRecordEventAuditor {
        fun auditUndeleteRecordEvent(recordUid: String)
    }
}
