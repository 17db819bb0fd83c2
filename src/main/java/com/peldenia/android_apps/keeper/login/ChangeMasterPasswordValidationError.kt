/*
 * Ties a validation message to the UiField it should appear on.
 */
package com.peldenia.android_apps.keeper.login

data class ChangeMasterPasswordValidationError(
    val uiField: UiField,
    val message: String
)
