/*
 * Feeds RecordEditInputDropdownField, where the dropdown state also supplies the scaffold's label
 * and the icon indent, and the other properties go straight to the scaffold.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction

/**
 * Only dropdownTextFieldState lacks a default.
 */
data class RecordEditInputDropdownFieldState(
    val outerTitle: String? = null,
    val dropdownTextFieldState: BaseRecordEditDropdownTextFieldState,
    val showDragHandle: Boolean = false,
    val fieldActions: List<RecordEditFieldAction> = emptyList()
)
