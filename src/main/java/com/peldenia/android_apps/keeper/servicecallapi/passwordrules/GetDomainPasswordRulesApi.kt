package com.peldenia.android_apps.keeper.servicecallapi.passwordrules

import com.veltalix.proto.Authentication
import org.json.JSONObject

/**
 * Only the username is sent. Success holds a protobuf NewUserMinimumParams while errors stay raw
 * JSON, so callers handle two formats.
 */
interface GetDomainPasswordRulesApi {
    fun getDomainPasswordRules(
        username: String,
    ): GetDomainPasswordRulesResult

    /**
     * A sealed class representing the result of a getDomainPasswordRules Service Call.
     */
    sealed class GetDomainPasswordRulesResult {
        /**
         * Represents a failed service call.
         * @property response A JSONObject containing error details returned by the service call.
         */
        data class Error(val response: JSONObject) : GetDomainPasswordRulesResult()

        /**
         * Represents a successful service call.
         * @property newUserMinimumParams containing the response data.
         */
        data class Success(val newUserMinimumParams: Authentication.NewUserMinimumParams) : GetDomainPasswordRulesResult()
    }
}
