/*
 * Immutable screen state: only recoveryKey and saveEnabled are required, while progress, the
 * new-passphrase warning and errorMessage default to off or null.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

data class GenerateRecoveryKeyUiState(
    val recoveryKey: String,
    val saveEnabled: Boolean,
    val showProgress: Boolean = false,
    val displaySetNewPassPhraseWarning: Boolean = false,
    val errorMessage: String? = null
)
