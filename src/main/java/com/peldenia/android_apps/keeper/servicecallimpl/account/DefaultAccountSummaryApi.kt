/*
 * Fetches the account summary as a protobuf exchange over KeeperRestApi. requestAccountSummary
 * builds an AccountSummaryRequest from the version and recent-activity flag, then sends its bytes
 * to the ACCOUNT_SUMMARY endpoint. It maps the RestResponse to a result: a Success body is parsed
 * into AccountSummaryElements, and a Failure passes its error data through.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.account

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.veltalix.proto.AccountSummary
import javax.inject.Inject
import org.json.JSONObject

class DefaultAccountSummaryApi @Inject constructor(private val api: KeeperRestApi) : AccountSummaryApi {

    /**
     * Uses the companion defaults, so this call equals requestAccountSummary(1, false).
     */
    override fun requestAccountSummary(): AccountSummaryApi.AccountSummaryResult {
        return requestAccountSummary(
            DefaultAccountSummaryVersion,
            defaultIncludeRecentActivity
        )
    }

    override fun requestAccountSummary(
        summaryVersion: Int,
        includeRecentActivity: Boolean
    ): AccountSummaryApi.AccountSummaryResult {
        val request = createAccountSummaryRequest(summaryVersion, includeRecentActivity)
        val response = sendAccountSummaryRequest(request)
        return processResponse(response)
    }

    private fun createAccountSummaryRequest(
        summaryVersion: Int,
        includeRecentActivity: Boolean
    ): AccountSummary.AccountSummaryRequest {
        return AccountSummary.AccountSummaryRequest.newBuilder()
            .setSummaryVersion(summaryVersion)
            .setIncludeRecentActivity(includeRecentActivity).build()
    }

    private fun sendAccountSummaryRequest(request: AccountSummary.AccountSummaryRequest): KeeperRestApi.RestResponse {
        // The serialized proto is the whole request body; the endpoint enum selects where it goes.
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.ACCOUNT_SUMMARY)
    }

    private fun processResponse(response: KeeperRestApi.RestResponse): AccountSummaryApi.AccountSummaryResult {
        // The when has no else branch, so it must cover every RestResponse case; a new case added
        // there has to be mapped here as well.
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws InvalidProtocolBufferException on a malformed body, so that
                // error leaves this method as an exception rather than as a Failure.
                val elements: AccountSummary.AccountSummaryElements =
                    AccountSummary.AccountSummaryElements.parseFrom(response.data) ?: return AccountSummaryApi.AccountSummaryResult.Failure(JSONObject(response.data.toString()))
                AccountSummaryApi.AccountSummaryResult.Success(elements)
            }
            is KeeperRestApi.RestResponse.Failure -> AccountSummaryApi.AccountSummaryResult.Failure(response.data)
        }
    }

    companion object {
        /**
         * Shared with CachingAccountSummaryApi's no-argument overload, so both classes send the
         * same defaults.
         */
        const val defaultIncludeRecentActivity = false
        const val DefaultAccountSummaryVersion = 1
    }
}
