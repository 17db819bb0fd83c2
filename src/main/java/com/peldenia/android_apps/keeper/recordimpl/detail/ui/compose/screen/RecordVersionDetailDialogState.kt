/*
 * Groups two optional dialog states for record version details; both default to null.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

data class RecordVersionDetailDialogState(
    val zoomPasswordState: ZoomPasswordDialogState? = null,
    val recordVersionInfoDialogState: RecordVersionInfoDialogState? = null,
)
