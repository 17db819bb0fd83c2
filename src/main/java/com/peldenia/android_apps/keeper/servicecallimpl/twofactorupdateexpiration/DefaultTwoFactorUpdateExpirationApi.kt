/*
 * Asks the server to change how long a two-factor approval stays valid. The expiration value is
 * wrapped in a protobuf request, serialized and posted through the injected REST client, and the
 * REST outcome is mapped to this API's own result type.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorupdateexpiration

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi
import com.veltalix.proto.Authentication
import javax.inject.Inject

class DefaultTwoFactorUpdateExpirationApi @Inject constructor(
    private val api: KeeperRestApi
) : TwoFactorUpdateExpirationApi {

    override fun updateExpiration(expiration: Authentication.TwoFactorExpiration): TwoFactorUpdateExpirationApi.TwoFactorUpdateExpirationApiResult {
        val requestProtobuf = Authentication.TwoFactorUpdateExpirationRequest.newBuilder()
            .setExpireIn(expiration)
            .build()

        val response = api.getRestApiResponseFor(requestProtobuf.toByteArray(), RestEndpoint.TWO_FACTOR_UPDATE_EXPIRATION)
        // Success carries no payload because the response body is never read. Failure passes the
        // raw response data through unchanged for the caller to inspect.
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> TwoFactorUpdateExpirationApi.TwoFactorUpdateExpirationApiResult.Success
            is KeeperRestApi.RestResponse.Failure -> TwoFactorUpdateExpirationApi.TwoFactorUpdateExpirationApiResult.Failure(response.data)
        }
    }
}
