/*
 * Sealed group of record-info clickable fields; UIDField is a data-object case.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

sealed class RecordInfoClickedField : RecordDetailClickedField {
    data object UIDField : RecordInfoClickedField()
}
