/*
 * Phone region dropdown state: the menu items and an optional selected item.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class PhoneRegionDropdownState(
    val selectedRegionMenuItemState: PhoneRegionMenuItemState?,
    val regionMenuItemStates: List<PhoneRegionMenuItemState>,
)
