/*
 * Gives the version-info dialog its own tag among the record-detail dialog types.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

sealed class RecordVersionInfoDialogBaseType : RecordDetailDialogType {
    data object RecordVersionInfoDialogType : RecordVersionInfoDialogBaseType()
}
