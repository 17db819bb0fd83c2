/*
 * Holds the home screen's flags. By default all flags are off and there is no error, which the
 * initial preview sample relies on.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home

data class AccountRecoverySetupHomeUiState(
    val showProgress: Boolean = false,
    val error: AccountRecoverySetupHomeError? = null,
    val verifyRecoveryPhraseButtonVisible: Boolean = false,
    val ssoUser: Boolean = false
)
