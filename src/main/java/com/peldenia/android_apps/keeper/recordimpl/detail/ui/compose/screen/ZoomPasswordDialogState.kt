/*
 * Holds the zoomed-password dialog's type together with the password it shows.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

data class ZoomPasswordDialogState(
    val dialogType: RecordDetailDialogType,
    val password: String
)
