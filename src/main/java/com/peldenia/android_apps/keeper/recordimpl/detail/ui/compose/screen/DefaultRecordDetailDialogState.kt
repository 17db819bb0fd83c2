/*
 * Bundles three optional dialog states for the default record detail screen, each null unless set.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

data class DefaultRecordDetailDialogState(
    val zoomPasswordState: ZoomPasswordDialogState? = null,
    val passwordChangedState: PasswordChangedDialogState? = null,
    val recordInfoDialogState: RecordInfoDialogState? = null,
)
