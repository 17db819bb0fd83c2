package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

/**
 * Carries the text that the disclaimer prompt shows.
 */
internal class UpdateDisclaimerPromptViewState(val message: String): AutofillSearchViewState()
