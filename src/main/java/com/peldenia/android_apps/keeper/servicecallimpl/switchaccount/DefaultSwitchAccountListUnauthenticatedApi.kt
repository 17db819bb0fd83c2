/*
 * Lists switchable accounts before authentication by sending a StartLoginRequest to
 * SWITCH_ACCOUNT_LIST_UNAUTHENTICATED. The request carries the encrypted device token, clone code
 * and client version, and a message session uid when present, but no username, unlike the
 * unauthenticated switch call. The reply is decoded as a SwitchListResponse on success or handed
 * back as raw JSON on failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.switchaccount

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListUnauthenticatedApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class DefaultSwitchAccountListUnauthenticatedApi(
    private val restApi: KeeperRestApi,
    private val clientVersion: ApiClientVersion
) : SwitchAccountListUnauthenticatedApi {
    override fun listAccounts(params: SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedParams): SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedResult {
        val builder = Authentication.StartLoginRequest.newBuilder()
            .setEncryptedDeviceToken(ByteString.copyFrom(params.encryptedDeviceToken))
            .setCloneCode(ByteString.copyFrom(params.cloneCode))
            .setClientVersion(clientVersion.clientVersion())

        // This optional field is set only when present, because protobuf setters reject null.
        if (params.messageSessionUid != null) {
            builder.setMessageSessionUid(ByteString.copyFrom(params.messageSessionUid))
        }

        val request = builder.build()

        return when (val response = restApi.execute(request.toByteArray(), RestEndpoint.SWITCH_ACCOUNT_LIST_UNAUTHENTICATED)) {
            is KeeperRestApi.RestResponse.Success -> {
                // A malformed body makes parseFrom throw InvalidProtocolBufferException, which is
                // not caught here.
                val decodedResponse = Authentication.SwitchListResponse.parseFrom(response.data)
                SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedResult.Success(decodedResponse)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                SwitchAccountListUnauthenticatedApi.SwitchAccountListUnauthenticatedResult.Failure(response.json)
            }
        }
    }
}
