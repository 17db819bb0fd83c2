/*
 * Reports a reused-password count to the server. The count is packed into a protobuf
 * ReusedPasswordsRequest, serialized to bytes and posted to the SET_REUSED_PASSWORDS endpoint. The
 * raw REST result is then mapped onto this API's own success or failure type.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.setreusedpasswords

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.setreusedpasswords.SetReusedPasswordsApi
import com.veltalix.proto.Authentication

import javax.inject.Inject

class DefaultSetReusedPasswordsApi @Inject constructor(
    private val api: KeeperRestApi) : SetReusedPasswordsApi {

    override fun setReusedPasswords(count: Int): SetReusedPasswordsApi.SetReusedPasswordsResponse {
        val request = createRequest(count)

        val restApiResponseFor = api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.SET_REUSED_PASSWORDS)
        return createResponse(restApiResponseFor)
    }

    /**
     * No range check is made on count, so any Int, including zero or a negative value, is sent as
     * given.
     */
    private fun createRequest(count: Int): Authentication.ReusedPasswordsRequest {
        return Authentication.ReusedPasswordsRequest.newBuilder()
            .setCount(count)
            .build()
    }

    private fun createResponse(response: KeeperRestApi.RestResponse): SetReusedPasswordsApi.SetReusedPasswordsResponse {
        // The when covers both RestResponse cases with no else branch. A failure passes its data
        // through, while success carries nothing.
        return when (response) {
            is KeeperRestApi.RestResponse.Failure -> SetReusedPasswordsApi.SetReusedPasswordsResponse.Failure(response.data)
            is KeeperRestApi.RestResponse.Success -> SetReusedPasswordsApi.SetReusedPasswordsResponse.Success
        }
    }

    companion object {
        private const val TAG = "DefaultSetEnterpriseUserDataKeyApi"
    }
}
