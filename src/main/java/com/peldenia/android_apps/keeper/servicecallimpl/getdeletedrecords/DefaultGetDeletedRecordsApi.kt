/*
 * Sends the authenticated JSON command get_deleted_records for the given email, with the caller's
 * clock value attached as client_time. The response is then wrapped as Success or Failure based on
 * its status check. The request is built by the command interface and sent through the JSON REST
 * API, in that order, once per call.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.getdeletedrecords

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi
import com.peldenia.android_apps.keeper.servicecallapi.getdeletedrecords.GetDeletedRecordsApi.GetDeletedRecordsApiResult
import com.peldenia.android_apps.keeper.servicecallimpl.util.isSuccess

import javax.inject.Inject

class DefaultGetDeletedRecordsApi @Inject constructor(
    private val api: KeeperJsonRestApi,
    private val apiCommandInterface: ApiCommandInterface
) : GetDeletedRecordsApi {

    override fun getDeletedRecords(email: String, clientTime: Long): GetDeletedRecordsApiResult {
        val command = apiCommandInterface.createAuthenticatedRequest(COMMAND_NAME, email).apply {
            // The client time is added after the authenticated request is created, so it travels
            // beside the email and command name in one request object.
            putOpt("client_time", clientTime)
        }
        val response: ApiResponse = api.getRestApiResponseFor(command)
        // Both branches wrap the same raw response object, and only isSuccess decides which one
        // the caller gets, so any detail must be read from that payload.
        return if (response.response.isSuccess()) {
            GetDeletedRecordsApiResult.Success(response.response)
        } else {
            GetDeletedRecordsApiResult.Failure(response.response)
        }
    }

    companion object {
        private const val COMMAND_NAME = "get_deleted_records"
    }
}
