/*
 * Supplies Compose preview inputs for the verify recovery phrase screen, one sample for each of
 * the six verification states. Every sample has a null error message, so the previews differ only
 * in state and text. Each sample gets its own MutableState, created once when the provider is
 * built.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import kotlin.sequences.sequenceOf

internal class VerifyRecoveryPhraseUiStateProvider :
    PreviewParameterProvider<VerifyRecoveryPhraseScreenData> {

    /**
     * Shared sample text for every preview except the empty one.
     */
    private val phrase =
        "purple monkey virgo apple blue dog country orange mouse ant jim grapes bold strong agent random seven word pie twin won too free score"
    /**
     * An empty phrase is paired with NoTextEntered so the text matches the state it shows.
     */
    private val noTextEntered = VerifyRecoveryPhraseScreenData(
        uiState = VerifyRecoveryPhraseUiState(
            errorMessage = null,
            verificationState = VerificationState.NoTextEntered
        ),
        recoveryPhrase = mutableStateOf("")
    )
    private val textEntered = VerifyRecoveryPhraseScreenData(
        uiState = VerifyRecoveryPhraseUiState(
            errorMessage = null,
            verificationState = VerificationState.TextEntered
        ),
        recoveryPhrase = mutableStateOf(phrase)
    )
    private val verifying = VerifyRecoveryPhraseScreenData(
        uiState = VerifyRecoveryPhraseUiState(
            errorMessage = null,
            verificationState = VerificationState.Verifying
        ),
        recoveryPhrase = mutableStateOf(phrase)
    )

    private val verificationSucceeded = VerifyRecoveryPhraseScreenData(
        uiState = VerifyRecoveryPhraseUiState(
            errorMessage = null,
            verificationState = VerificationState.VerificationSucceeded
        ),
        recoveryPhrase = mutableStateOf(phrase)
    )

    private val verificationFailed = VerifyRecoveryPhraseScreenData(
        uiState = VerifyRecoveryPhraseUiState(
            errorMessage = null,
            verificationState = VerificationState.VerificationFailed
        ),
        recoveryPhrase = mutableStateOf(phrase)
    )

    private val done = VerifyRecoveryPhraseScreenData(
        uiState = VerifyRecoveryPhraseUiState(
            errorMessage = null,
            verificationState = VerificationState.Done
        ),
        recoveryPhrase = mutableStateOf(phrase)
    )

    /**
     * Previews appear in this sequence's order, which puts VerificationSucceeded before
     * VerificationFailed, unlike the enum's declaration order.
     */
    override val values = sequenceOf(
        noTextEntered,
        textEntered,
        verifying,
        verificationSucceeded,
        verificationFailed,
        done
    )
}
