package com.peldenia.android_apps.keeper.accountrecoveryimpl

data class RecoveryChangePasswordUiState(
    val showProgress: Boolean = false,
    val copyright: String,
    val toastMessage: String? = null
)
