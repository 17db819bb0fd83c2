/*
 * Immutable edit-form state for a phone region field: its id, its label and its dropdown state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class PhoneRegionEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val dropdownState: PhoneRegionDropdownState
) : RecordEditFieldState, DropdownEditFieldState, FocusableEditFieldState
