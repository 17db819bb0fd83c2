/*
 * Gives the zoomed-password dialog its own tag among the record-detail dialog types.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

sealed class ZoomPasswordDialogBaseType : RecordDetailDialogType {
    data object ZoomPasswordDialogType : ZoomPasswordDialogBaseType()
}
