package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

/**
 * Click targets on the password-changed sheet; the copy targets carry the password to copy.
 */
sealed class PasswordChangedClickedField : RecordDetailClickedField {
    data object ToggleOldPasswordMaskField : PasswordChangedClickedField()
    data object ToggleNewPasswordMaskField : PasswordChangedClickedField()
    data class CopyOldPasswordField(val password: String) : PasswordChangedClickedField()
    data class CopyNewPasswordField(val password: String) : PasswordChangedClickedField()
    data object OKField : PasswordChangedClickedField()
    data object RecordHistoryField : PasswordChangedClickedField()
}
