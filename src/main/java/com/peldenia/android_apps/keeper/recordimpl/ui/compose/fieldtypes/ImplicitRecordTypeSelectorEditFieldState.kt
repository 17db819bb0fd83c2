/*
 * Holds the state of the record type picker on the edit screen: the selected item, the list of
 * choices, and optional tooltip and legacy checkbox states.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.common.compose.LegacyRecordCheckboxState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

/**
 * Only id, the selected item and the item list must be given. Both flags default to false, and the
 * tooltip and checkbox states default to null.
 */
data class ImplicitRecordTypeSelectorEditFieldState(
    override val id: RecordUiFieldId,
    val selectedMenuItemState: RecordTypeDropdownItemState,
    val dropdownItemStates: List<RecordTypeDropdownItemState>,
    val tooltipState: RecordFieldTooltipState? = null,
    val isWifiRecordButNoQrData: Boolean = false,
    val isV3PasswordEmpty: Boolean = false,
    val legacyRecordCheckboxState: LegacyRecordCheckboxState? = null
) : RecordEditFieldState, RootEditFieldState, DropdownEditFieldState, TooltipEditFieldState, FocusableEditFieldState
