package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

/**
 * Dialogs for the password-changed sheet.
 */
sealed class PasswordChangedDialogBaseType : RecordDetailDialogType {
    data object PasswordChangedDialogType : PasswordChangedDialogBaseType()
}
