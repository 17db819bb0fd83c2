/*
 * Sealed dialog-type family; RecordInfoDialogType is a data-object case for type checks.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

sealed class RecordInfoDialogBaseType : RecordDetailDialogType {
    data object RecordInfoDialogType : RecordInfoDialogBaseType()
}
