/*
 * Looks up public keys for a list of usernames by building a protobuf request, sending its bytes
 * to the GET_PUBLIC_KEYS endpoint through API, and mapping the reply into a sealed result. A
 * success reply is parsed as a protobuf key response list. A failure reply's data is read as JSON
 * text.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.getpublickeys

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.veltalix.proto.Authentication

import org.json.JSONObject

class GetPublicKeysProcessor(private val api: API) {

    /**
     * Runs build, send and parse in one call and returns the mapped result directly.
     */
    fun runPublicKeys(users: List<String>) =
        processResponse(getPublicKeys(buildGetPublicKeysRequest(users)))

    private fun getPublicKeys(request: Authentication.GetPublicKeysRequest): KeeperRestApi.RestResponse =
        api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.GET_PUBLIC_KEYS)

    private fun processResponse(response: KeeperRestApi.RestResponse): GetPublicKeysResult =
        when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws InvalidProtocolBufferException if the bytes are not a valid
                // GetPublicKeysResponse.
                val responseMessage = Authentication.GetPublicKeysResponse.parseFrom(response.data)
                GetPublicKeysResult.Success(responseMessage.keyResponsesList)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                // The JSONObject constructor throws JSONException when the text is not a JSON
                // object.
                val jsonObject = JSONObject(response.data.toString())
                GetPublicKeysResult.Failure(jsonObject)
            }
        }

    private fun buildGetPublicKeysRequest(users: List<String>): Authentication.GetPublicKeysRequest =
        Authentication.GetPublicKeysRequest.newBuilder().addAllUsernames(users).build()

    /**
     * processResponse returns only Success or Failure; no code in this class creates Pending.
     */
    sealed class GetPublicKeysResult {
        class Success(val publicKeyData: List<Authentication.PublicKeyResponse>) : GetPublicKeysResult()

        class Failure(val errorJson: JSONObject) : GetPublicKeysResult()

        class Pending(val userName: String) : GetPublicKeysResult()
    }

    companion object {
        fun newInstance(context: Context): GetPublicKeysProcessor {
            // Uses the application context and ProgressType.NONE for the API it builds.
            val api = API(context.applicationContext, API.ProgressType.NONE)
            return GetPublicKeysProcessor(api)
        }
    }

}
