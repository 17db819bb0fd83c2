/*
 * Describes a group of fields edited under one shared scaffold. RecordEditMultiFieldScaffold turns
 * it into a RecordEditFieldScaffoldState and uses the first flag only to add top padding.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldActionButtonState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

/**
 * Every value defaults to false, null or empty.
 */
internal data class RecordEditMultiFieldScaffoldState(
    val hasOutlinedTextFieldWithLabelAsFirstField: Boolean = false,
    val outerTitle: String? = null,
    val actionButtonState: RecordEditFieldActionButtonState? = null,
    val showDragHandle: Boolean = false,
    val fieldActions: List<RecordEditFieldAction> = emptyList(),
    val tooltipState: RecordFieldTooltipState? = null,
)
