/*
 * Fetches the accounts the current session can switch to by calling
 * SWITCH_ACCOUNT_LIST_AUTHENTICATED. Success decodes a SwitchListResponse, and failure carries the
 * raw JSON.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.switchaccount

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListAuthenticatedApi
import com.veltalix.proto.Authentication

class DefaultSwitchAccountListAuthenticatedApi(
    private val restApi: KeeperRestApi
) : SwitchAccountListAuthenticatedApi {
    override fun listAccounts(): SwitchAccountListAuthenticatedApi.SwitchAccountListAuthenticatedResult {

        // The request body is empty, and the call takes no input from the caller. An undecodable
        // reply makes parseFrom throw to the caller.
        return when (val response = restApi.execute(ByteArray(0), RestEndpoint.SWITCH_ACCOUNT_LIST_AUTHENTICATED)) {
            is KeeperRestApi.RestResponse.Success -> {
                val decodedResponse = Authentication.SwitchListResponse.parseFrom(response.data)
                SwitchAccountListAuthenticatedApi.SwitchAccountListAuthenticatedResult.Success(decodedResponse)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                SwitchAccountListAuthenticatedApi.SwitchAccountListAuthenticatedResult.Failure(response.json)
            }
        }
    }
}
