/*
 * Fetches the Duo two-factor status from the server. getTwoFactorDuoStatus posts to the
 * TWO_FACTOR_DUO_STATUS endpoint, and createResponse parses a successful reply as an
 * Authentication.TwoFactorDuoStatus message, while a failure keeps its raw data.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorduostatus

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi
import com.veltalix.proto.Authentication

import javax.inject.Inject

class DefaultTwoFactorDuoStatusApi @Inject constructor(private val api: KeeperRestApi) : TwoFactorDuoStatusApi {

    override fun getTwoFactorDuoStatus(): TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult {
        // The call takes no parameters, so an empty byte array is sent as the body.
        val response = api.getRestApiResponseFor(ByteArray(0), RestEndpoint.TWO_FACTOR_DUO_STATUS)
        return createResponse(response)
    }

    private fun createResponse(response: KeeperRestApi.RestResponse): TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult {
        // A malformed success body makes parseFrom throw rather than yield a Failure result.
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult.Success(Authentication.TwoFactorDuoStatus.parseFrom(response.data))
            is KeeperRestApi.RestResponse.Failure -> TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult.Failure(response.data)
        }
    }
}
