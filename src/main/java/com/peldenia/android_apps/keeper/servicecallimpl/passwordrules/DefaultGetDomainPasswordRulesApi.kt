/*
 * Fetches the password rules for a user's domain. The username goes into an Enterprise
 * DomainPasswordRulesRequest, which is serialized and posted to the domain-password-rules
 * endpoint. A failure returns Error with the server's raw bytes.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.passwordrules

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.passwordrules.GetDomainPasswordRulesApi
import com.peldenia.android_apps.keeper.servicecallapi.passwordrules.GetDomainPasswordRulesApi.GetDomainPasswordRulesResult
import com.veltalix.proto.Authentication
import com.veltalix.proto.Enterprise

import javax.inject.Inject

class DefaultGetDomainPasswordRulesApi @Inject constructor(private val api: KeeperRestApi) :
    GetDomainPasswordRulesApi {

    override fun getDomainPasswordRules(username: String): GetDomainPasswordRulesResult {
        val command = Enterprise
            .DomainPasswordRulesRequest
            .newBuilder()
            .setUsername(username)
            .build()
        return when (val response =
            api.getRestApiResponseFor(command.toByteArray(), RestEndpoint.GET_DOMAIN_PASSWORD_RULES)) {
            is KeeperRestApi.RestResponse.Failure -> {
                GetDomainPasswordRulesResult.Error(response.data)
            }
            is KeeperRestApi.RestResponse.Success -> {
                // The reply is read as Authentication NewUserMinimumParams even though the request
                // comes from the Enterprise proto. A malformed body makes parseFrom throw instead
                // of returning Error.
                val parsed = Authentication.NewUserMinimumParams.parseFrom(response.data)
                GetDomainPasswordRulesResult.Success(parsed)
            }
        }
    }
}
