/*
 * Parses an SSO redirect URL into an SsoUrlParseResult by splitting its fragment on slashes and
 * reading each known key as followed by its value. An error token wins over a provider and login
 * pair, and tokens stay base64 encoded. A URL with no fragment yields an error token only when its
 * host is "error_token", taken from its path.
 */
package com.peldenia.android_apps.keeper.common.login.sso

import android.net.Uri
import android.util.Base64

class SsoRedirectUrlParser {

    fun parseRedirectUrl(url: String): SsoUrlParseResult {
        val uri = Uri.parse(url)
        uri.fragment?.let { fragment ->
            val segments = fragment.split("/").toTypedArray()
            val isLoginToken = segments.isNotEmpty() && segments.contains(login_token)
            val isSsoToken = segments.isNotEmpty() && segments.contains(sso_token)
            if (isLoginToken || isSsoToken) {
                val values: MutableMap<String, String> = mutableMapOf()
                for (i in segments.indices) {
                    val key = segments[i]
                    // A key as the last segment has no value and is skipped; a repeated key keeps
                    // its last value, e.g. "provider_name/p1/login_token/t1" gives
                    // provider_name=p1, login_token=t1.
                    if (keyNames.contains(key) && segments.size > (i + 1)) {
                        values[key] = segments[i + 1]
                    }
                }

                val providerName = values[provider_name]
                var loginToken = values[login_token]
                val ssoToken = values[sso_token]
                val errorToken = values[error_token]
                // An sso_token replaces any login_token, so Success carries the sso_token when
                // both appear.
                if (ssoToken != null) {
                    loginToken = ssoToken
                }

                return if (errorToken != null) {
                    // The provided error token is the base64 encoded error token, and still needs to be decoded at the call site
                    SsoUrlParseResult.ErrorToken(errorToken, url)
                } else if (providerName != null && loginToken != null) {
                    SsoUrlParseResult.Success(providerName, loginToken, url)
                } else {
                    SsoUrlParseResult.Unknown(url)
                }
            }
        } ?: run {
            // Reached only when the URL has no fragment at all.
            if (uri.host == "error_token") {
                uri.path?.let {
                    return SsoUrlParseResult.ErrorToken(it, url)
                } ?: run {
                    return SsoUrlParseResult.Unknown(url)
                }
            } else {
                return SsoUrlParseResult.Unknown(url)
            }
        }

        // Reached when a fragment exists but has neither a login_token nor an sso_token segment.
        return SsoUrlParseResult.Unknown(url)
    }

    companion object {
        private const val TAG = "SsoRedirectUrlParser"
        private const val provider_name = "provider_name"
        private const val login_token = "login_token"
        private const val error_token = "error_token"
        private const val sso_token = "sso_token"

        /**
         * Encoding and decoding share these flags, so values produced by one helper decode with
         * the other.
         */
        private const val SSO_BASE_64_OPTIONS = Base64.URL_SAFE or Base64.NO_WRAP

        private val keyNames: Set<String> = setOf(provider_name, login_token, error_token, sso_token)

        @JvmStatic
        fun base64EncodeToString(input: ByteArray): String {
            return Base64.encodeToString(input, SSO_BASE_64_OPTIONS)
        }

        @JvmStatic
        fun base64Decode(encoded: String): ByteArray {
            return Base64.decode(encoded, SSO_BASE_64_OPTIONS)
        }
    }
}
