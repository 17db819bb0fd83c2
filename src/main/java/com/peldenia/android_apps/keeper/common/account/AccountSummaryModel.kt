/*
 * Fetches the account summary over the REST API and is marked deprecated in favour of
 * AccountSummaryApi. requestAccountSummary runs three steps in order: it builds the protobuf
 * request, sends its bytes to the ACCOUNT_SUMMARY endpoint through API, and maps the RestResponse
 * to an AccountSummaryResult.
 */
package com.peldenia.android_apps.keeper.common.account

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import com.veltalix.proto.AccountSummary.AccountSummaryRequest

import org.json.JSONException
import org.json.JSONObject

@Deprecated(replaceWith = ReplaceWith("com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi"),
        message = "use AccountSummaryApi")
class AccountSummaryModel(private val api: API) {

    companion object {
        /**
         * Defaults for requestAccountSummary: summary version 1, with recent activity left out.
         */
        const val defaultAccountSummaryVersion: Int = 1
        const val defaultIncludeRecentActivity: Boolean = false
        private const val TAG = "AccountSummaryModel"
    }

    fun requestAccountSummary(
            summaryVersion: Int = defaultAccountSummaryVersion,
            includeRecentActivity: Boolean = defaultIncludeRecentActivity): AccountSummaryResult {
        val accountSummaryRequest = createAccountSummaryRequest(summaryVersion, includeRecentActivity)
        val response = sendAccountSummaryRequest(accountSummaryRequest)
        return processResponse(response)
    }

    private fun createAccountSummaryRequest(summaryVersion: Int, includeRecentActivity: Boolean): AccountSummaryRequest {
        return AccountSummaryRequest.newBuilder()
                .setSummaryVersion(summaryVersion)
                .setIncludeRecentActivity(includeRecentActivity)
                .build()
    }

    private fun sendAccountSummaryRequest(payload: AccountSummaryRequest): RestResponse {
        return api.getRestApiResponseFor(payload.toByteArray(), RestEndpoint.ACCOUNT_SUMMARY)
    }

    /**
     * Success data is parsed as AccountSummaryElements; failure data is read as a JSON object from
     * its string form. Only JSONException is caught, which turns unreadable failure JSON into the
     * generic unknown-error result; a protobuf parse error in the success branch is not caught
     * here and reaches the caller.
     */
    private fun processResponse(response: RestResponse): AccountSummaryResult {
        try {
            return when (response) {
                is RestResponse.Success -> {
                    val accountSummaryElements = AccountSummaryElements.parseFrom(response.data)
                    accountSummaryElements?.let { AccountSummaryResult.Success(it) }
                            ?: AccountSummaryResult.Failure(JSONObject(response.data.toString()))
                }
                is RestResponse.Failure -> {
                    AccountSummaryResult.Failure(JSONObject(response.data.toString()))
                }
            }
        } catch (e: JSONException) {
            return AccountSummaryResult.Failure(ApiResponseMessageProvider.unknownError())
        }
    }
}
