package com.peldenia.android_apps.keeper.accountrecoveryimpl

data class RecoveryPhraseUiState(
    val copyright: String,
    val showProgress: Boolean = false,
    val recoveryPhraseError: RecoveryPhraseError? = null
)
