/*
 * Holds everything the record edit screen renders as one immutable value, changed by making a new
 * copy. Each dialog state, the scroll target and the tooltip are optional and default to null.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordFieldEditLabelDialogState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState

/**
 * Only showProgress, fieldStates and hasCustomField have no default, so every caller must supply
 * them.
 */
data class RecordEditScreenState(
    val informationTypeDialogState: InformationTypeDialogState? = null,
    val legacyRecordToggleDialogState: LegacyRecordToggleDialogState? = null,
    val errorDialogState: ErrorTypeDialogState? = null,
    val editLabelDialogState: RecordFieldEditLabelDialogState? = null,
    val showProgress: Boolean,
    val fieldStates: List<RootEditFieldState>,
    val scrollToListIndex: Int? = null,
    val addCustomFieldTooltipState: RecordFieldTooltipState? = null,
    val hasCustomField: Boolean,
)
