/*
 * Asks the server to send a two-factor push of a given type. sendTwoFactorPush builds a
 * TwoFactorSendPushRequest from the push type, the encrypted login token and the optional channel
 * UID and expiration. It posts the request bytes to TWO_FACTOR_SEND_PUSH and maps the reply. A
 * success drops any body, while failure data is turned into a JSONObject.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorpush

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

import org.json.JSONObject

class DefaultTwoFactorSendPushApi @Inject constructor(private val api: KeeperRestApi) : TwoFactorSendPushApi {

    override fun sendTwoFactorPush(
        twoFactorPushType: Authentication.TwoFactorPushType,
        encryptedLoginToken: ByteArray,
        channelUid: ByteArray?,
        expiration: Authentication.TwoFactorExpiration?
    ): TwoFactorSendPushApi.TwoFactorSendPushResult {
        val request = createRequest(twoFactorPushType, encryptedLoginToken, channelUid, expiration)
        val response = api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.TWO_FACTOR_SEND_PUSH)
        return createResponse(response)
    }

    private fun createResponse(response: KeeperRestApi.RestResponse): TwoFactorSendPushApi.TwoFactorSendPushResult {
        // The JSONObject constructor throws JSONException when the string from
        // response.data.toString() is not a JSON object, so this branch can throw instead of
        // returning Failure.
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> TwoFactorSendPushApi.TwoFactorSendPushResult.Success
            is KeeperRestApi.RestResponse.Failure -> TwoFactorSendPushApi.TwoFactorSendPushResult.Failure(JSONObject(response.data.toString()))
        }
    }

    private fun createRequest(
        twoFactorPushType: Authentication.TwoFactorPushType,
        encryptedLoginToken: ByteArray,
        channelUid: ByteArray?,
        expiration: Authentication.TwoFactorExpiration?
    ): Authentication.TwoFactorSendPushRequest {
        // The push type and the token are always set. The two apply blocks below add only the
        // optional fields that were given.
        return Authentication.TwoFactorSendPushRequest.newBuilder()
            .setPushType(twoFactorPushType)
            .setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))
            .apply {
                // A null channelUid leaves the field unset in the message rather than sending an
                // empty value.
                if (channelUid != null)
                    setChannelUid(ByteString.copyFrom(channelUid))
            }
            .apply {
                // Likewise, a null expiration leaves expireIn at its protobuf default.
                if (expiration != null)
                    setExpireIn(expiration)
            }
            .build()
    }
}
