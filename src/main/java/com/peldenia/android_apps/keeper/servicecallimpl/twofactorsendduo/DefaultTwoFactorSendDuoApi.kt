/*
 * Asks the server to send a two-factor push for a login in progress. sendDuoPush builds a
 * TwoFactorSendPushRequest from the push type, the encrypted login token, and an optional channel
 * and expiry. It posts the request to TWO_FACTOR_SEND_DUO and maps the reply. On success only the
 * encryptedLoginToken bytes of the reply are returned, and on failure the error JSON is returned.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorsendduo

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.twofactorsendduo.TwoFactorSendDuoApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorsendduo.TwoFactorSendDuoApi.TwoFactorSendDuoApiResult
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class DefaultTwoFactorSendDuoApi(private val api: KeeperRestApi) : TwoFactorSendDuoApi {

    override fun sendDuoPush(
        twoFactorPushType: Authentication.TwoFactorPushType,
        encryptedLoginToken: ByteArray,
        channelUid: ByteArray?,
        expiration: Authentication.TwoFactorExpiration?
    ): TwoFactorSendDuoApiResult {
        val request = sendDuoPushRequest(twoFactorPushType, encryptedLoginToken, channelUid, expiration)
        val requestBody = request.toByteArray()
        val response = api.sendRequest(requestBody, RestEndpoint.TWO_FACTOR_SEND_DUO)
        return parseResponse(response)
    }

    private fun sendDuoPushRequest(
        twoFactorPushType: Authentication.TwoFactorPushType,
        encryptedLoginToken: ByteArray,
        channelUid: ByteArray?,
        expiration: Authentication.TwoFactorExpiration?
    ): Authentication.TwoFactorSendPushRequest {
        val builder = Authentication.TwoFactorSendPushRequest.newBuilder().apply {
            pushType = twoFactorPushType
            // The this. prefix is needed because the parameter shadows the builder property of the
            // same name.
            this.encryptedLoginToken = ByteString.copyFrom(encryptedLoginToken)
            // Optional fields are set only when given, so a null channelUid or expiration leaves
            // that field at its protobuf default.
            if (channelUid != null) {
                this.channelUid = ByteString.copyFrom(channelUid)
            }
            if (expiration != null) {
                expireIn = expiration
            }
        }
        return builder.build()
    }

    private fun parseResponse(response: RestResponse): TwoFactorSendDuoApiResult {
        // The success body is decoded as a TwoFactorValidateResponse and only its token is kept.
        // If the body is not valid protobuf, parseFrom throws to the caller.
        return when (response) {
            is RestResponse.Success -> TwoFactorSendDuoApiResult.Success(Authentication.TwoFactorValidateResponse.parseFrom(response.body()).encryptedLoginToken.toByteArray())
            is RestResponse.Failure -> TwoFactorSendDuoApiResult.Failure(response.errorJson())
        }
    }

}
