/*
 * Outcome of parsing a credential import: the parsed value, a failure with an optional cause, or
 * an exceeded budget with its message.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

sealed class CxfParseResult {
    data class Success(
        val value: CxfCredentialImport,
    ) : CxfParseResult()

    data class Failure(
        val message: String,
        val cause: Throwable? = null,
    ) : CxfParseResult()

    data class BudgetExceeded(
        val message: String,
    ) : CxfParseResult()
}
