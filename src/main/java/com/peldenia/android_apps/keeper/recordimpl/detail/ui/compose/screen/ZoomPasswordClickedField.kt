/*
 * Marks a copy action in the zoomed-password dialog and carries the password to copy.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

sealed class ZoomPasswordClickedField : RecordDetailClickedField {
    data class CopyPasswordField(val password: String) : ZoomPasswordClickedField()
}
