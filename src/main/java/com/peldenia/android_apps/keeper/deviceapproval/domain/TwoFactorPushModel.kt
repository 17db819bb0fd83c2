/*
 * Sends a two-factor push request holding an encrypted login token to the TWO_FACTOR_SEND_PUSH
 * endpoint. A Keeper push sets the push type to TWO_FA_PUSH_KEEPER, while a global push leaves the
 * push type unset. A successful response maps to a data-free success and its body is not read. A
 * failed response maps to a failure holding an error looked up from the response's error key, plus
 * its message.
 */
package com.peldenia.android_apps.keeper.deviceapproval.domain

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorProp
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class TwoFactorPushModel(private val api: API) {

    fun sendKeeperPush(encryptedLoginToken: ByteArray) =
        sendTwoFactorPushRequest(
            createTwoFactorPushRequest(
                encryptedLoginToken,
                Authentication.TwoFactorPushType.TWO_FA_PUSH_KEEPER
            )
        )

    /**
     * No push type is passed, so the request goes out with the push type field unset.
     */
    fun sendGlobalPush(encryptedLoginToken: ByteArray) =
        sendTwoFactorPushRequest(createTwoFactorPushRequest(encryptedLoginToken))

    private fun sendTwoFactorPushRequest(
        request: Authentication.TwoFactorSendPushRequest
    ): TwoFactorPushModelResult =
        when (val response = api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.TWO_FACTOR_SEND_PUSH)) {
            is KeeperRestApi.RestResponse.Success -> {
                TwoFactorPushModelResult.Success
            }
            is KeeperRestApi.RestResponse.Failure -> {
                // The error key is mapped through fromErrorKey, and the message is kept alongside
                // it.
                TwoFactorPushModelResult.Failure(
                    TwoFactorPushModelResult.Failure.Error.fromErrorKey(response.data.errorProp()),
                    response.data.messageProp()
                )
            }
        }

    private fun createTwoFactorPushRequest(
        encryptedLoginToken: ByteArray,
        pushType: Authentication.TwoFactorPushType? = null
    ): Authentication.TwoFactorSendPushRequest {
        // copyFrom copies the token bytes into the request, so later changes to the caller's array
        // do not reach it.
        val tfaPushRequestBuilder = Authentication.TwoFactorSendPushRequest.newBuilder()
            .setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))

        // Any given push type results in a Keeper push; without one the push type stays unset
        if (pushType != null) {
            tfaPushRequestBuilder.setPushType(Authentication.TwoFactorPushType.TWO_FA_PUSH_KEEPER)
        }

        return tfaPushRequestBuilder.build()
    }
}
