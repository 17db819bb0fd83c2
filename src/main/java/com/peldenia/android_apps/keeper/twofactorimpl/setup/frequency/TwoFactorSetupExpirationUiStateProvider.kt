/*
 * Supplies three sample screen states for Compose previews, each selecting the
 * expire-for-every-login item and differing in whether save is enabled or an error is present.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem

class TwoFactorSetupExpirationUiStateProvider : PreviewParameterProvider<TwoFactorSetupExpirationUiState> {
    /**
     * first throws NoSuchElementException if the shared list has no ExpireForEveryLogin entry, so
     * creating the provider would then fail.
     */
    private val expireForEveryLoginMenuItem = TwoFactorExpirationMenuItem.allTwoFactorFrequencyMenuItems.first {
        it.twoFactorExpiration == TwoFactorExpiration.ExpireForEveryLogin
    }
    private val saveNotShown = TwoFactorSetupExpirationUiState(selectedTwoFactorExpiration = expireForEveryLoginMenuItem)
    private val noFrequencySelectedSaveShown = TwoFactorSetupExpirationUiState(
        saveEnabled = true,
        selectedTwoFactorExpiration = expireForEveryLoginMenuItem
    )
    /**
     * Save stays disabled by default here, so only the error differs from the first state.
     */
    private val error = TwoFactorSetupExpirationUiState(
        selectedTwoFactorExpiration = expireForEveryLoginMenuItem,
        error = TwoFactorSetupExpirationError(
            "A thing happened, run.",
            "Error"
        )
    )

    /**
     * Each read builds a new sequence over the same three instances, yielded in the order listed.
     */
    override val values: Sequence<TwoFactorSetupExpirationUiState>
        get() = sequenceOf(
            saveNotShown,
            noFrequencySelectedSaveShown,
            error
        )
}
