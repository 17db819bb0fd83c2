package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

/**
 * Defaults describe the idle screen: password masked, button enabled, no progress bar. The
 * compose screen also reads the typed password and its open dialogs from here.
 */
data class ChangeLocalMasterPasswordViewState(
    val maskPassword: Boolean = true,
    val loginButtonEnabled: Boolean = true,
    val showProgressBar: Boolean = false,
    val password: String = "",
    val errorDialog: ErrorDialog? = null,
    val isSuccess: Boolean = false
) {
    data class ErrorDialog(val title: String, val message: String, val buttonText: String)
}
