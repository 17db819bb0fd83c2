/*
 * Confirms a newly added two-factor channel: twoFactorAddValidate builds a
 * TwoFactorValidateRequest, posts it to the TWO_FACTOR_ADD_VALIDATE endpoint and wraps either the
 * parsed TwoFactorValidateResponse or the raw failure data. Unlike the add call, every request
 * field is always set, so there are no optional branches.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactoraddvalidate

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateParams
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.TwoFactorValidateRequest
import com.veltalix.proto.Authentication.TwoFactorValidateResponse
import javax.inject.Inject

class DefaultTwoFactorAddValidateApi @Inject constructor(
    private val api: KeeperRestApi
) : TwoFactorAddValidateApi {
    override fun twoFactorAddValidate(params: TwoFactorAddValidateParams): TwoFactorAddValidateApiResult {
        val request = createRequest(params)
        val response =
            api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.TWO_FACTOR_ADD_VALIDATE)
        return createResponse(response)
    }

    private fun createResponse(response: RestResponse): TwoFactorAddValidateApiResult {
        return when (response) {
            is RestResponse.Success -> {
                // The whole parsed response is returned rather than selected fields, and parseFrom
                // throws if the body is not a valid TwoFactorValidateResponse.
                val validateResponse = TwoFactorValidateResponse.parseFrom(response.data)
                TwoFactorAddValidateApiResult.Success(validateResponse)
            }
            is RestResponse.Failure -> TwoFactorAddValidateApiResult.Failure(response.data)
        }
    }

    private fun createRequest(params: TwoFactorAddValidateParams): TwoFactorValidateRequest {
        // TwoFactorExpiration turns the day count into the expiration value that the protobuf
        // expects, before the builder is started.
        val expiration =
            TwoFactorExpiration.getTwoFactorExpirationProtobuf(params.expirationDays)
        return TwoFactorValidateRequest.newBuilder()
            .setValue(params.value.toString(Charsets.UTF_8))
            .setValueType(params.twoFactorValueType)
            .setChannelUid(ByteString.copyFrom(params.channelUid))
            .setExpireIn(expiration)
            .build()
    }
}
