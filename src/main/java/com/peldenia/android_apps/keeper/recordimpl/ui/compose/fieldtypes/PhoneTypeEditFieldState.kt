/*
 * Immutable edit-form state for a phone type field; its dropdownState carries the chosen type and
 * every offered type.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PhoneTypeEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val dropdownState: PhoneTypeDropdownState
) : RecordEditFieldState, DropdownEditFieldState, FocusableEditFieldState
