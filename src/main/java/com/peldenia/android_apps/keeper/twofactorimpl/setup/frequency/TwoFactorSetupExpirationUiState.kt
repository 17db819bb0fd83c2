/*
 * Holds the screen state for choosing a two-factor expiration: progress and save flags, the
 * current choice, its options, an optional error and toast text.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem

/**
 * Only the selected item has no default, so every construction must supply it.
 */
data class TwoFactorSetupExpirationUiState(
    val showProgress: Boolean = false,
    val saveEnabled: Boolean = false,
    val selectedTwoFactorExpiration: TwoFactorExpirationMenuItem,
    val twoFactorExpirationMenuItems: List<TwoFactorExpirationMenuItem> = listOf(),
    val error: TwoFactorSetupExpirationError? = null,
    val toastMessage: String? = null,
)
