/*
 * Immutable screen state for changing the master password. validationError is null when the inputs
 * show no error.
 */
package com.peldenia.android_apps.keeper.login

data class ChangeMasterPasswordUiState constructor(
    val title: String,
    val message: String,
    val currentPassword: String,
    val newPassword: String,
    val confirmPassword: String,
    val showProgress: Boolean,
    val validationError: ChangeMasterPasswordValidationError?,
)
