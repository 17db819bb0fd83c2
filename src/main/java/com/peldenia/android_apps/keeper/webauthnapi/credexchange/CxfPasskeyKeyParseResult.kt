/*
 * Outcome of CxfPasskeyKeyParser.parse: the parsed PKCS#8 key info, or a message with an optional
 * cause.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

sealed class CxfPasskeyKeyParseResult {
    data class Success(
        val value: Pkcs8PrivateKeyInfo,
    ) : CxfPasskeyKeyParseResult()

    data class Failure(
        val message: String,
        val cause: Throwable? = null,
    ) : CxfPasskeyKeyParseResult()
}
