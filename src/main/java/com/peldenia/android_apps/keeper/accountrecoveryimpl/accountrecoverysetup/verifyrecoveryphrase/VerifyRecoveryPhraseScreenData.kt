/*
 * Pairs the screen's UI state with the phrase text, held in Compose MutableState so the text can
 * change without replacing this object.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase

import androidx.compose.runtime.MutableState

internal data class VerifyRecoveryPhraseScreenData(
    val uiState: VerifyRecoveryPhraseUiState,
    val recoveryPhrase: MutableState<String>,
)
