/*
 * Supplies seven fixed screen-data samples for Compose previews of the recovery setup home screen.
 * They cover an empty screen, the verify button, an entered password, progress, an error and SSO
 * users.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class AccountRecoverySetupHomeScreenDataProvider :
    PreviewParameterProvider<AccountRecoverySetupHomeScreenData> {

    private val initial = AccountRecoverySetupHomeScreenData(
        AccountRecoverySetupHomeUiState(),
        mutableStateOf("")
    )

    private val initialWithVerify = AccountRecoverySetupHomeScreenData(
        AccountRecoverySetupHomeUiState(verifyRecoveryPhraseButtonVisible = true),
        mutableStateOf("")
    )

    /**
     * The progress and error samples below reuse the entered-password text, so they preview those
     * states as they look after the user has typed.
     */
    private val passwordEntered = AccountRecoverySetupHomeScreenData(
        AccountRecoverySetupHomeUiState(),
        mutableStateOf("qwerty")
    )

    private val inProgress = AccountRecoverySetupHomeScreenData(
        AccountRecoverySetupHomeUiState(showProgress = true),
        mutableStateOf("qwerty")
    )

    private val error = AccountRecoverySetupHomeScreenData(
        AccountRecoverySetupHomeUiState(
            error = AccountRecoverySetupHomeError(
                "Something went awry",
                "Error"
            )
        ),
        mutableStateOf("qwerty")
    )

    private val ssoUser = AccountRecoverySetupHomeScreenData(
        AccountRecoverySetupHomeUiState(ssoUser = true),
        mutableStateOf("")
    )

    /**
     * This is the only sample that turns on two flags at once: SSO together with the visible
     * verify button.
     */
    private val ssoUserWithRecoveryPhrase = AccountRecoverySetupHomeScreenData(
        AccountRecoverySetupHomeUiState(verifyRecoveryPhraseButtonVisible = true, ssoUser = true),
        mutableStateOf("")
    )


    /**
     * Each read builds a new sequence over the same instances, so previews share these mutable
     * states. The order of the list sets each preview's index.
     */
    override val values: Sequence<AccountRecoverySetupHomeScreenData>
        get() = sequenceOf(
            initial,
            initialWithVerify,
            passwordEntered,
            inProgress,
            error,
            ssoUser,
            ssoUserWithRecoveryPhrase
        )
}
