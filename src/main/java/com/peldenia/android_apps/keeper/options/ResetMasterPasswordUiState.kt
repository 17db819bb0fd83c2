/*
 * Holds the texts and flags that ResetSettingsMasterPasswordScreen reads to draw the reset form,
 * its progress indicator, its save button and its error and success dialogs.
 */
package com.peldenia.android_apps.keeper.options

data class ResetMasterPasswordUiState(
    val saveButtonText: String = "",
    val saveButtonEnabled: Boolean = true,
    val passwordFieldsEnabled: Boolean = true,
    val showOldPasswordField: Boolean = false,
    val showProgress: Boolean = false,
    val showSuccess: Boolean = false,
    val errorMessage: String? = null,
    val confirmMessage: String? = null,
)
