/*
 * Sends a set of records to the undelete service for the user whose email address is read from
 * settings. It then reports each record to an auditor only if the call succeeded, and maps the
 * service result onto its own Success and Failure types. Auditing runs before the result is
 * mapped, so by the time a caller receives Success every record has already been reported.
 */
package com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain

import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi.RecordToUndelete
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi.UndeleteRecordsApiResult
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import org.json.JSONObject

/**
 * Performs the [UndeleteRecordsApi] service call to undelete a record.
 */
class UndeleteRecordsUseCase(
    private val eventAuditor: UndeleteRecordEventAuditor,
    private val undeleteRecordsApi: UndeleteRecordsApi,
    private val settingsInterface: SettingsInterface,
) {

    /**
     * Called once per record uid, and only after a successful undelete.
     */
    interface UndeleteRecordEventAuditor {
        fun onRecordUndeleted(recordUid: String)
    }

    sealed class UndeleteRecordsUseCaseResult {

        object Success: UndeleteRecordsUseCaseResult()

        /**
         * Carries the service's error JSON through to the caller as received.
         */
        data class Failure(val errorJson: JSONObject): UndeleteRecordsUseCaseResult()
    }

    fun undeleteRecords(recordsToUndelete: Set<RecordToUndelete>): UndeleteRecordsUseCaseResult {
        // The stored email address serves as the user id for the service call.
        val userId = settingsInterface.getString("email_address")
        val apiResult = undeleteRecordsApi.undeleteRecords(userId, recordsToUndelete)

        auditSuccessfulUndeletes(recordsToUndelete, apiResult)

        return when(apiResult) {
            is UndeleteRecordsApiResult.Failure -> UndeleteRecordsUseCaseResult.Failure(apiResult.errorJson)
            is UndeleteRecordsApiResult.Success -> UndeleteRecordsUseCaseResult.Success
        }
    }

    /**
     * On Failure nothing is audited, and an empty set produces no auditor calls even on Success.
     */
    fun auditSuccessfulUndeletes(
        recordsToUndelete: Set<RecordToUndelete>,
        apiResult: UndeleteRecordsApiResult
    ) {
        if (apiResult is UndeleteRecordsApiResult.Success) {
            recordsToUndelete.forEach {
                eventAuditor.onRecordUndeleted(it.recordUid)
            }
        }
    }
}
