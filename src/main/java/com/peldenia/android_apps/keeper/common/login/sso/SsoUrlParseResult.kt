package com.peldenia.android_apps.keeper.common.login.sso

/**
 * Sealed, so a when over results must handle ErrorToken, Success and Unknown.
 */
sealed class SsoUrlParseResult(val originalUrl: String?) {
    /**
     * @param encodedErrorToken Leaves the [encodedErrorToken] base64-encoded.
     * In order to use it, you still should decode it:
     *   val error = SsoRedirectUrlParser.base64Decode(result.encodedErrorToken)
     */
    class ErrorToken(val encodedErrorToken: String, originalUrl: String?) :
        SsoUrlParseResult(originalUrl)

    /**
     * Leaves the value of [encodedLoginToken] base64-encoded. In order to use it, you still should decode it:
     *   val decodedLoginToken = SsoRedirectUrlParser.base64Decode(result.encodedLoginToken)
     */
    class Success(val providerName: String, val encodedLoginToken: String, originalUrl: String?) :
        SsoUrlParseResult(originalUrl) {
        override fun toString(): String {
            // Log injection mitigation: keep encodedLoginToken out of the output; the provider name is harmless
            return "SsoUrlParseResult.Success{providerName=$providerName,encodedLoginToken=***}"
        }
    }

    /**
     * Returned when neither an error token nor both a provider name and a login token were found.
     */
    class Unknown(originalUrl: String?) : SsoUrlParseResult(originalUrl)
}
