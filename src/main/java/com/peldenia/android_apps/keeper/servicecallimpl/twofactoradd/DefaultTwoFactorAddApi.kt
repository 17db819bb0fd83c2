/*
 * Registers a new two-factor channel: twoFactorAdd builds a TwoFactorAddRequest from the
 * parameters, posts its bytes to the TWO_FACTOR_ADD endpoint and turns the reply into either the
 * backup keys plus the challenge or the raw failure data.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactoradd

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi.TwoFactorAddApiParams
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi.TwoFactorAddApiResult
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.TwoFactorAddRequest
import com.veltalix.proto.Authentication.TwoFactorAddResponse
import javax.inject.Inject

class DefaultTwoFactorAddApi @Inject constructor(
    private val api: KeeperRestApi
) : TwoFactorAddApi {
    override fun twoFactorAdd(params: TwoFactorAddApiParams): TwoFactorAddApiResult {
        val request = createRequest(params)
        val response = api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.TWO_FACTOR_ADD)
        return createResponse(response)
    }

    private fun createResponse(response: RestResponse): TwoFactorAddApiResult {
        return when (response) {
            is RestResponse.Success -> {
                val addResponse = TwoFactorAddResponse.parseFrom(response.data)
                // Exposes the repeated backup-key field as a list of ByteStrings, the form that
                // the Success result takes.
                val keys = addResponse.backupKeysList.asByteStringList()
                TwoFactorAddApiResult.Success(keys, addResponse.challenge)
            }
            is RestResponse.Failure -> TwoFactorAddApiResult.Failure(response.data)
        }
    }

    /**
     * Name, type and UID are always sent. Phone number and Duo push type are added only when
     * given, so a channel without them leaves those fields at their protobuf defaults.
     */
    private fun createRequest(params: TwoFactorAddApiParams): TwoFactorAddRequest {
        val addParams = TwoFactorAddRequest.newBuilder()
            .setChannelName(params.channelName)
            .setChannelType(params.channelType)
            .setChannelUid(ByteString.copyFrom(params.channelUid))
        // An empty or whitespace-only phone number counts as absent.
        if (params.phoneNumber.isNullOrBlank().not()) {
            addParams.setPhoneNumber(params.phoneNumber)
        }
        if (params.duoPushType != null) {
            addParams.setDuoPushType(params.duoPushType)
        }
        return addParams.build()
    }
}
