/*
 * Holds the input for RecordEditDropdownField: the required dropdown state, which also supplies
 * the label, plus scaffold options that default to no outer title, no drag handle, no actions and
 * no tooltip.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

data class RecordEditDropdownFieldState(
    val outerTitle: String? = null,
    val dropdownFieldState: BaseRecordEditDropdownFieldState,
    val showDragHandle: Boolean = false,
    val fieldActions: List<RecordEditFieldAction> = emptyList(),
    val tooltipState: RecordFieldTooltipState? = null
)
