/*
 * Holds a password-rules lookup outcome: the parsed protobuf new-user minimums on success, or the
 * failed call's raw JSON body.
 */
package com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules

import com.veltalix.proto.Authentication

import org.json.JSONObject

sealed class GetDomainPasswordRulesResult {
    data class Success(val newUserMinimumParams: Authentication.NewUserMinimumParams) : GetDomainPasswordRulesResult()
    data class Error(val response: JSONObject) : GetDomainPasswordRulesResult()
}
