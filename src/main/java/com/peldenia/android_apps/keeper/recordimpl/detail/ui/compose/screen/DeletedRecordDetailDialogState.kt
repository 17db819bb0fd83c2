/*
 * Holds the dialog state for a deleted record's detail screen; its single zoomPasswordState
 * defaults to null.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

data class DeletedRecordDetailDialogState(
    val zoomPasswordState: ZoomPasswordDialogState? = null
)
