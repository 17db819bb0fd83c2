/*
 * Lists the possible outcomes of building a disclaimer prompt as a closed set, so callers can
 * branch exhaustively; only Success carries display text.
 */
package com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain

sealed class CreateDisclaimerPromptResult {
    object DatasetRequestInvalid : CreateDisclaimerPromptResult()
    object InvalidAuthenticationDomain : CreateDisclaimerPromptResult()
    object NoPromptNecessary : CreateDisclaimerPromptResult()
    data class Success(val promptMessage: String) : CreateDisclaimerPromptResult()
}
