/*
 * Holds the logic behind the logout redirect screen. It clears the SSO session id kept in
 * AppAuthenticationParams and passes redirect URLs to SsoRedirectUrlParser. It also turns an error
 * token into a message by decoding it as UTF-8 JSON and reading its errorMessage field.
 */
package com.peldenia.android_apps.keeper.common.logout.sso

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.login.sso.SsoRedirectUrlParser
import com.peldenia.android_apps.keeper.common.login.sso.SsoUrlParseResult
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import org.json.JSONException
import org.json.JSONObject

class SsoLogoutRedirectViewModel(
        private val appAuthenticationParams: AppAuthenticationParams,
        private val ssoRedirectUrlParser: SsoRedirectUrlParser
) : ViewModel() {

    @MainThread
    fun parseIntentDataUri(intentDataUri: String?): SsoUrlParseResult? {
        // A missing intent URI yields null, which the activity does not treat as an error token.
        if (intentDataUri == null) {
            return null
        }

        return ssoRedirectUrlParser.parseRedirectUrl(intentDataUri)
    }

    @MainThread
    fun clearSsoSessionId() {
        appAuthenticationParams.ssoSessionId = null
    }

    fun getErrorMessage(ssoUrlParseResult: SsoUrlParseResult.ErrorToken): String {
        // optString returns an empty string when the field is absent, including when parsing fell
        // back to an empty object.
        return parseErrorToken(ssoUrlParseResult).optString(error_message_prop)
    }

    private fun parseErrorToken(ssoUrlParseResult: SsoUrlParseResult.ErrorToken): JSONObject {
        return try {
            val jsonStr = SsoRedirectUrlParser.base64Decode(ssoUrlParseResult.encodedErrorToken).toString(Charsets.UTF_8)

            JSONObject(jsonStr)
        } catch (ex: JSONException) {
            JSONObject()
        }
    }

    companion object {

        private const val TAG = "SsoLogoutRedirectViewModel"

        private const val error_message_prop = "errorMessage"
    }
}
