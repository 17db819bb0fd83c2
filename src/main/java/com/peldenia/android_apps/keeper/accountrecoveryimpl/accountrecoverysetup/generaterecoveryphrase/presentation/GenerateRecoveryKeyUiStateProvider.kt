/*
 * Supplies fixed GenerateRecoveryKeyUiState samples to Compose previews through
 * PreviewParameterProvider. All three samples share one recovery-key string and differ only in
 * saveEnabled and whether the new-passphrase warning is shown. Progress and errorMessage stay at
 * their defaults in every sample.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence

class GenerateRecoveryKeyUiStateProvider : PreviewParameterProvider<GenerateRecoveryKeyUiState> {

    private val recoveryKey =
        "purple monkey virgo apple blue dog country orange mouse " +
            "ant jim grapes bold strong agent random seven word " +
            "pie twin won too free score"

    private val saveDisabled = GenerateRecoveryKeyUiState(
        recoveryKey = recoveryKey,
        saveEnabled = false
    )

    private val saveEnabled = GenerateRecoveryKeyUiState(
        recoveryKey = recoveryKey,
        saveEnabled = true
    )

    private val showNewPassPhraseWarning = GenerateRecoveryKeyUiState(
        recoveryKey = recoveryKey,
        saveEnabled = true,
        displaySetNewPassPhraseWarning = true
    )

    /**
     * Each read of values builds a new sequence in the order disabled, enabled, warning, but
     * reuses the three states created once per provider instance.
     */
    override val values: Sequence<GenerateRecoveryKeyUiState>
        get() = sequenceOf(
            saveDisabled,
            saveEnabled,
            showNewPassPhraseWarning
        )
}
