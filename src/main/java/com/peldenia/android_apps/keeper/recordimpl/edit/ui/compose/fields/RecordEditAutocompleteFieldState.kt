/*
 * Pairs the inner autocomplete text field state with the scaffold extras. The outer title and
 * tooltip are optional, the drag handle is hidden by default and the action list is empty by
 * default.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction

data class RecordEditAutocompleteFieldState(
    val outerTitle: String? = null,
    val autocompleteTextFieldState: BaseRecordEditAutocompleteFieldState,
    val showDragHandle: Boolean = false,
    val fieldActions: List<RecordEditFieldAction> = emptyList(),
    val tooltipState: RecordFieldTooltipState? = null,
)
