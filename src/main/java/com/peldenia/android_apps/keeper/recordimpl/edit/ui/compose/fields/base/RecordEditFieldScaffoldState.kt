/*
 * Holds what one record edit field scaffold shows: an optional outer title and field label, an
 * optional action button and tooltip, a drag handle flag and a list of field actions.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldActionButtonState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

/**
 * Every property has a default, so callers set only what they need.
 */
data class RecordEditFieldScaffoldState(
    val outerTitle: String? = null,
    val fieldLabel: String? = null,
    val actionButtonState: RecordEditFieldActionButtonState? = null,
    val showDragHandle: Boolean = false,
    val fieldActions: List<RecordEditFieldAction> = emptyList(),
    val tooltipState: RecordFieldTooltipState? = null
)
