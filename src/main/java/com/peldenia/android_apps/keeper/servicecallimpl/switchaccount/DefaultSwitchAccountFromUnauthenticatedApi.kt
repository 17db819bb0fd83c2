/*
 * Starts a login for another account without a session by sending a StartLoginRequest to
 * SWITCH_ACCOUNT_FROM_UNAUTHENTICATED. The request bundles the username, encrypted device token,
 * clone code and the injected client version, plus a message session uid when one is given. The
 * reply is decoded as a LoginResponse on success or returned as raw JSON on failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.switchaccount

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class DefaultSwitchAccountFromUnauthenticatedApi(
    private val restApi: KeeperRestApi,
    private val clientVersion: ApiClientVersion
) : SwitchAccountFromUnauthenticatedApi {
    override fun switchAccount(params: SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedParams): SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedResult {
        val builder = Authentication.StartLoginRequest.newBuilder()
            .setUsername(params.username)
            .setEncryptedDeviceToken(ByteString.copyFrom(params.encryptedDeviceToken))
            .setCloneCode(ByteString.copyFrom(params.cloneCode))
            .setClientVersion(clientVersion.clientVersion())

        // The message session uid is optional and is left unset when null, because protobuf
        // setters reject null values.
        if (params.messageSessionUid != null) {
            builder.setMessageSessionUid(ByteString.copyFrom(params.messageSessionUid))
        }

        val request = builder.build()

        return when (val response = restApi.execute(request.toByteArray(), RestEndpoint.SWITCH_ACCOUNT_FROM_UNAUTHENTICATED)) {
            is KeeperRestApi.RestResponse.Success -> {
                // An undecodable body makes parseFrom throw, and the exception propagates out of
                // switchAccount.
                val decodedResponse = Authentication.LoginResponse.parseFrom(response.data)
                SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedResult.Success(decodedResponse)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedResult.Failure(response.json)
            }
        }
    }
}
