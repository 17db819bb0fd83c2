/*
 * Holds the selected phone type entry alongside the full list of entries.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class PhoneTypeDropdownState(
    val selectedTypeMenuItemState: PhoneTypeMenuItemState,
    val typeMenuItemStates: List<PhoneTypeMenuItemState>
)
