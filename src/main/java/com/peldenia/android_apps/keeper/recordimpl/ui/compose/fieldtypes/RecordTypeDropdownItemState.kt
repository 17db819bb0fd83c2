/*
 * One entry of a record-type dropdown, with a string id, type name and integer icon value.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class RecordTypeDropdownItemState(
    val id: String,
    val recordType: String,
    val recordTypeIcon: Int
)
