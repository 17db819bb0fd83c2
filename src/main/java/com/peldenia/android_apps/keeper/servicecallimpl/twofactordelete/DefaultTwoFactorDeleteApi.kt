/*
 * Deletes one two-factor channel, identified by its UID, and reduces the server's reply to success
 * or failure. deleteTwoFactor builds a protobuf request with createRequest, posts its bytes to the
 * TWO_FACTOR_DELETE endpoint through the injected KeeperRestApi, and maps the RestResponse with
 * createResponse.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactordelete

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

class DefaultTwoFactorDeleteApi @Inject constructor(private val api: KeeperRestApi) : TwoFactorDeleteApi {

    override fun deleteTwoFactor(channelUid: ByteArray): TwoFactorDeleteApi.TwoFactorDeleteApiResult {
        val request = createRequest(channelUid)
        val response = api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.TWO_FACTOR_DELETE)
        return createResponse(response)
    }

    private fun createResponse(response: KeeperRestApi.RestResponse): TwoFactorDeleteApi.TwoFactorDeleteApiResult {
        // Any body on a successful reply is dropped; only a failure passes its raw data on to the
        // caller.
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> TwoFactorDeleteApi.TwoFactorDeleteApiResult.Success
            is KeeperRestApi.RestResponse.Failure -> TwoFactorDeleteApi.TwoFactorDeleteApiResult.Failure(response.data)
        }
    }

    /**
     * ByteString.copyFrom copies the array, so later changes to channelUid do not alter the built
     * request.
     */
    private fun createRequest(channelUid: ByteArray): Authentication.TwoFactorDeleteRequest =
        Authentication.TwoFactorDeleteRequest
            .newBuilder()
            .setChannelUid(ByteString.copyFrom(channelUid))
            .build()
}
