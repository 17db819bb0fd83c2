package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

/**
 * The password-changed sheet: old and new password, each with its own mask flag.
 */
data class PasswordChangedDialogState(
    val baseType: PasswordChangedDialogBaseType,
    val oldPassword: String,
    val newPassword: String,
    val maskOldPassword: Boolean,
    val maskNewPassword: Boolean,
    val disableMaskAndCopy: Boolean,
) {
    val dialogType: RecordDetailDialogType get() = baseType
}
