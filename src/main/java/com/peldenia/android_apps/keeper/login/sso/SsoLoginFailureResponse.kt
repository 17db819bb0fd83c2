/*
 * Closed set of SSO login failure outcomes: two fixed cases and one carrying the server's JSON
 * error.
 */
package com.peldenia.android_apps.keeper.login.sso

import org.json.JSONObject

sealed class SsoLoginFailureResponse {
    object GeneralFailure : SsoLoginFailureResponse()
    object InvalidClientVersion: SsoLoginFailureResponse()
    data class ServerErrorResponse(val jsonResponse: JSONObject) : SsoLoginFailureResponse()
}
