/*
 * Lists the four parts of the version-info dialog a user can act on, so the caller can tell which
 * one was touched.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

sealed class RecordVersionInfoClickedField : RecordDetailClickedField {
    data object VersionField : RecordVersionInfoClickedField()
    data object LastModifiedField : RecordVersionInfoClickedField()
    data object ActivityField : RecordVersionInfoClickedField()
    data object RestoreField : RecordVersionInfoClickedField()
}
