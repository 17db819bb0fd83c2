package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

/**
 * Defaults describe the idle screen: password masked, button enabled, no progress bar.
 */
data class ChangeLocalMasterPasswordViewState(
    val maskPassword: Boolean = true,
    val loginButtonEnabled: Boolean = true,
    val showProgressBar: Boolean = false
)
