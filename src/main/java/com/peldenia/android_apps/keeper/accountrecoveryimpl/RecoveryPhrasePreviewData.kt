package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.runtime.MutableState

/**
 * This class helps us add multiple Preview state to view inside Compose Preview
 */
data class RecoveryPhrasePreviewData(val uiState: RecoveryPhraseUiState, val recoveryPhrase: MutableState<String>)
