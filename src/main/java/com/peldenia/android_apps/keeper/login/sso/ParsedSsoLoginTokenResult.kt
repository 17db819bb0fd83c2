/*
 * Models the three outcomes of parsing an SSO login token: a decoded login token, an error token
 * with its JSON payload, or input that is not an SSO token at all. Both data cases also carry the
 * provider and the use case for the caller to act on.
 */
package com.peldenia.android_apps.keeper.login.sso

import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.sso.SsoUrlParseResult
import org.json.JSONObject

sealed class ParsedSsoLoginTokenResult {

    data class Success(val ssoUrlParseResult: SsoUrlParseResult.Success,
                       val ssoProvider: SsoProviderDescription,
                       val encodedLoginToken: String,
                       val ssoLoginToken: SsoLoginToken,
                       val ssoLoginUseCase: SsoHelper.SsoLoginUseCase) : ParsedSsoLoginTokenResult()

    data class ErrorToken(val encodedErrorToken: String,
                          val errorTokenJson: JSONObject,
                          val ssoProvider: SsoProviderDescription,
                          val ssoLoginUseCase: SsoHelper.SsoLoginUseCase) : ParsedSsoLoginTokenResult()

    object NotSsoLoginToken : ParsedSsoLoginTokenResult() {
        /**
         * Prints the bare class name instead of the default name-plus-hash form.
         */
        override fun toString(): String {
            return this::class.java.simpleName
        }
    }
}
