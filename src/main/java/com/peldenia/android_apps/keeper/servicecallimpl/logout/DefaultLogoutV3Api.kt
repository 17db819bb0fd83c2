/*
 * Logs out by posting an empty body to the LOGOUT_V3 endpoint. Success carries no data, while
 * failure wraps the server's error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.logout

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.logout.LogoutV3Api

class DefaultLogoutV3Api(private val api: KeeperRestApi) : LogoutV3Api {

    override fun logout(): LogoutV3Api.LogoutV3ApiResult {
        val response = api.post(ByteArray(0), RestEndpoint.LOGOUT_V3)
        // Only the response variant matters, and a success body is never read.
        return when (response) {
            is KeeperRestApi.RestResponse.Failure -> LogoutV3Api.LogoutV3ApiResult.Failure(response.json)
            is KeeperRestApi.RestResponse.Success -> LogoutV3Api.LogoutV3ApiResult.Success
        }
    }
}
