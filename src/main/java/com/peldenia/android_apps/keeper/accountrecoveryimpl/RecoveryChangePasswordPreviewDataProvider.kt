package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence

class RecoveryChangePasswordPreviewDataProvider : PreviewParameterProvider<RecoveryChangePasswordPreviewData> {
    private val copyright = "© 2023 Example Vault Co."
    private val blankPasswords = RecoveryChangePasswordPreviewData(
        RecoveryChangePasswordUiState(
            showProgress = false,
            copyright = copyright
        ),
        mutableStateOf(""),
        mutableStateOf("")
    )
    /**
     * Only the first password holds text, so the confirm field stays empty.
     */
    private val masterPasswordEntered = RecoveryChangePasswordPreviewData(
        RecoveryChangePasswordUiState(
            showProgress = false,
            copyright = copyright
        ),
        mutableStateOf("qwerty"),
        mutableStateOf("")
    )
    /**
     * Both fields hold the same string, giving the matching-passwords case.
     */
    private val masterAndConfirmPasswordsEntered = RecoveryChangePasswordPreviewData(
        RecoveryChangePasswordUiState(
            showProgress = false,
            copyright = copyright
        ),
        mutableStateOf("L3C%]smjM!8bP,T"),
        mutableStateOf("L3C%]smjM!8bP,T")
    )

    /**
     * Each read builds a new sequence in this fixed order, but it reuses the same three instances
     * and so the same MutableState objects.
     */
    override val values: Sequence<RecoveryChangePasswordPreviewData>
        get() = sequenceOf(
            blankPasswords,
            masterPasswordEntered,
            masterAndConfirmPasswordsEntered
        )
}
