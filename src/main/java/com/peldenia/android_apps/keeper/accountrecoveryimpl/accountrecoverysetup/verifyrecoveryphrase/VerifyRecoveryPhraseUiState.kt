/*
 * State for the verification screen; the defaults mean no error and no text entered yet.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase

data class VerifyRecoveryPhraseUiState(
    val errorMessage: String? = null,
    val verificationState: VerificationState = VerificationState.NoTextEntered,
)
