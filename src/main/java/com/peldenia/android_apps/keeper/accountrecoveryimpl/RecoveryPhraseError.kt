package com.peldenia.android_apps.keeper.accountrecoveryimpl

/**
 * The title and message of the error dialog on the recovery phrase screen.
 */
data class RecoveryPhraseError(val title: String, val message: String)
