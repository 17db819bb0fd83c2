/*
 * Sends an authenticated purge command for the given email through the JSON REST API and wraps the
 * server's JSON reply as either a success or a failure result.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.purgedeletedrecords

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.purgedeletedrecords.PurgeDeletedRecordsApi
import com.peldenia.android_apps.keeper.servicecallimpl.util.isSuccess

import javax.inject.Inject

class DefaultPurgeDeletedRecordsApi @Inject constructor(
        private val api: KeeperJsonRestApi,
        private val apiCommandInterface: ApiCommandInterface
) : PurgeDeletedRecordsApi {

    override fun purgeDeletedRecords(email: String): PurgeDeletedRecordsApi.PurgeDeletedRecordsApiResult {
        // The request is built from the fixed command name and the email, so the email is the only
        // input the caller controls.
        val command = apiCommandInterface.createAuthenticatedRequest(COMMAND_NAME, email)
        val apiResponse = api.getRestApiResponseFor(command)

        // Both branches carry the same raw response object, so callers can read any server field
        // whichever outcome they get.
        return if (apiResponse.response.isSuccess()) {
            PurgeDeletedRecordsApi.PurgeDeletedRecordsApiResult.Success(apiResponse.response)
        } else {
            PurgeDeletedRecordsApi.PurgeDeletedRecordsApiResult.Failure(apiResponse.response)
        }
    }

    companion object {
        private const val COMMAND_NAME = "purge_deleted_records"
    }
}
