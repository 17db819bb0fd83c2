/*
 * Switches to another user from a logged-in session by sending a LoginAsUserRequest that carries
 * only the target username to SWITCH_ACCOUNT_FROM_AUTHENTICATED. A successful reply is decoded as
 * a LoginResponse. A failure is passed on as its raw JSON without interpretation.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.switchaccount

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi
import com.veltalix.proto.Authentication

class DefaultSwitchAccountFromAuthenticatedApi(
    private val restApi: KeeperRestApi
) : SwitchAccountFromAuthenticatedApi {
    override fun switchAccountFromAuthenticated(params: SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedParams): SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedResult {
        val request = Authentication.LoginAsUserRequest.newBuilder()
            .setUsername(params.username)
            .build()

        return when (val response = restApi.execute(request.toByteArray(), RestEndpoint.SWITCH_ACCOUNT_FROM_AUTHENTICATED)) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws InvalidProtocolBufferException if the bytes are not a valid
                // message. That exception is not caught here and reaches the caller.
                val decodedResponse = Authentication.LoginResponse.parseFrom(response.data)

                SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedResult.Success(decodedResponse)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedResult.Failure(response.json)
            }
        }
    }
}
