/*
 * Holds what FillCredentialsScreen renders: a loading flag and optional dialog text.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation

internal data class FillCredentialsUiState(
    val showProgress: Boolean,
    val disclaimerPrompt: String?
)
