/*
 * Fetches the password rules for a username's domain and returns them directly. The username is
 * wrapped in a protobuf request and sent as bytes through API to a fixed endpoint. The reply is
 * then mapped onto GetDomainPasswordRulesResult.
 */
package com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules

import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.common.api.API
import com.veltalix.proto.Authentication
import com.veltalix.proto.Enterprise

class GetDomainPasswordRulesUseCase(private val api: API) {

    fun getDomainPasswordRules(username: String): GetDomainPasswordRulesResult {
        val request = Enterprise.DomainPasswordRulesRequest.newBuilder()
            .setUsername(username)
            .build()
        // Only the serialized bytes go out, and the endpoint constant picks the route.
        val restApiResponse: KeeperRestApi.RestResponse = api.getRestApiResponseFor(
            request.toByteArray(),
            RestEndpoint.GET_DOMAIN_PASSWORD_RULES
        )
        // Success bytes are decoded as NewUserMinimumParams; parseFrom throws on malformed bytes,
        // so that exception escapes rather than becoming an Error result.
        return when (restApiResponse) {
            is KeeperRestApi.RestResponse.Success -> GetDomainPasswordRulesResult.Success(
                Authentication.NewUserMinimumParams.parseFrom(restApiResponse.data)
            )
            is KeeperRestApi.RestResponse.Failure -> GetDomainPasswordRulesResult.Error(restApiResponse.data)
        }
    }
}
