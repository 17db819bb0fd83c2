/*
 * Retrieves the list of two-factor channels. getTwoFactorList posts to TWO_FACTOR_LIST, and
 * createResponse decodes a success as a TwoFactorListResponse, passing on only its channels list.
 * A failure keeps its raw response data.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.veltalix.proto.Authentication

import javax.inject.Inject

class DefaultTwoFactorListApi @Inject constructor(private val api: KeeperRestApi) : TwoFactorListApi {

    override fun getTwoFactorList(): TwoFactorListApi.TwoFactorListApiResult {
        // The endpoint takes no parameters, so an empty byte array is sent as the body.
        val request = ByteArray(0)
        val response = api.getRestApiResponseFor(request, RestEndpoint.TWO_FACTOR_LIST)
        return createResponse(response)
    }

    private fun createResponse(response: KeeperRestApi.RestResponse): TwoFactorListApi.TwoFactorListApiResult {
        // A malformed success body makes parseFrom throw instead of producing Failure. An empty
        // body parses to a default message, so an empty channel list still counts as Success.
        return when (response) {
            is KeeperRestApi.RestResponse.Success ->
                TwoFactorListApi.TwoFactorListApiResult.Success(Authentication.TwoFactorListResponse.parseFrom(response.data).channelsList)
            is KeeperRestApi.RestResponse.Failure -> TwoFactorListApi.TwoFactorListApiResult.Failure(response.data)
        }
    }
}
