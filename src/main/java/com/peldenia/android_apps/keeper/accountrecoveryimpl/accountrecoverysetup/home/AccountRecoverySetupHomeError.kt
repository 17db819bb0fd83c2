package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home

/**
 * The title and message of the error dialog on the recovery phrase setup home screen.
 */
data class AccountRecoverySetupHomeError(val title: String, val message: String)
