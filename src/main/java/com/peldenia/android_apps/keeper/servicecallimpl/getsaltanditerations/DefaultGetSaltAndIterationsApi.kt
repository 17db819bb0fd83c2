/*
 * Fetches a salt and an iteration count from the server and turns the reply into a
 * GetSaltAndIterationsResult. A success body is read as an Authentication.Salt protobuf. A
 * failure's JSON is sorted into not-online, throttled, bad-request or unknown outcomes.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.getsaltanditerations

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorMessage
import com.peldenia.android_apps.keeper.servicecallapi.extensions.isBadRequest
import com.peldenia.android_apps.keeper.servicecallapi.extensions.notOnline
import com.peldenia.android_apps.keeper.servicecallapi.extensions.isThrottled
import com.peldenia.android_apps.keeper.servicecallapi.getsaltanditerations.GetSaltAndIterationsApi
import com.veltalix.proto.Authentication

class DefaultGetSaltAndIterationsApi(private val api: KeeperRestApi) : GetSaltAndIterationsApi {

    override fun getSaltAndIterations(): GetSaltAndIterationsApi.GetSaltAndIterationsResult {
        // The request carries no payload: a zero-length byte array is posted, and the result
        // depends only on the response.
        return parseResponse(api.post(ByteArray(0), RestEndpoint.GET_SALT_AND_ITERATIONS))
    }

    private fun parseResponse(response: KeeperRestApi.RestResponse): GetSaltAndIterationsApi.GetSaltAndIterationsResult =
        when(response) {
            is KeeperRestApi.RestResponse.Success -> {
                val saltProto = Authentication.Salt.parseFrom(response.body)
                // The salt is copied out of the protobuf ByteString into a plain byte array, and
                // iterations is passed on unchanged.
                GetSaltAndIterationsApi.GetSaltAndIterationsResult.Success(saltProto.salt.toByteArray(), saltProto.iterations)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                val json = response.json

                // Checks run top to bottom and the first match wins, so JSON that satisfies both
                // notOnline and isThrottled yields NotOnline. JSON that matches none of the checks
                // becomes an UNKNOWN failure that carries the error message.
                when {
                    json.notOnline() -> GetSaltAndIterationsApi.GetSaltAndIterationsResult.NotOnline
                    json.isThrottled() -> GetSaltAndIterationsApi.GetSaltAndIterationsResult.Throttled(json.errorMessage())
                    json.isBadRequest() -> GetSaltAndIterationsApi.GetSaltAndIterationsResult.Failure(ApiErrorCode.BAD_REQUEST, json.errorMessage())
                    else -> GetSaltAndIterationsApi.GetSaltAndIterationsResult.Failure(ApiErrorCode.UNKNOWN, json.errorMessage())
                }
            }
        }
}
