package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/*
 * This class is used to provide preview data for Jetpack Compose previews.
 * It leverages Compose's PreviewParameter feature to generate and provide sequence of various
 * preview data such as next disabled, next enabled and error dialog states.
 */
class RecoveryPhrasePreviewDataProvider : PreviewParameterProvider<RecoveryPhrasePreviewData> {

    private val copyright = "\u00A9 2023 Example Company, Inc."
    private val recoveryPhrase = "purple monkey virgo apple blue dog country orange mouse ant jim grapes bold " +
        "strong agent random seven word pie twin won too free score"
    private val nextEnabled = RecoveryPhrasePreviewData(
        uiState = RecoveryPhraseUiState(copyright = copyright),
        recoveryPhrase = mutableStateOf(recoveryPhrase)
    )

    /**
     * Differs from nextEnabled only by the empty phrase, which is what sets apart the
     * disabled-Next preview.
     */
    private val nextDisabled = RecoveryPhrasePreviewData(
        uiState = RecoveryPhraseUiState(copyright = copyright),
        recoveryPhrase = mutableStateOf("")
    )

    /**
     * Uses the same filled phrase as nextEnabled, adding only the error to the ui state.
     */
    private val errorDialog = RecoveryPhrasePreviewData(
        uiState = RecoveryPhraseUiState(copyright = copyright, recoveryPhraseError = RecoveryPhraseError("Error", "Something went wrong.")),
        recoveryPhrase = mutableStateOf(recoveryPhrase)
    )
    /**
     * Previews appear in this sequence order: disabled, enabled, then error.
     */
    override val values: Sequence<RecoveryPhrasePreviewData>
        get() = sequenceOf(nextDisabled, nextEnabled, errorDialog)
}
