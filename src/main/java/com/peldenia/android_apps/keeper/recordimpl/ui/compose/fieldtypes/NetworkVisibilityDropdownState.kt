/*
 * Dropdown state pairing the selected visibility menu item with the list of items offered.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class NetworkVisibilityDropdownState(
    val selectedVisibilityMenuItemState: NetworkVisibilityMenuItemState,
    val visibilityMenuItemStates: List<NetworkVisibilityMenuItemState>
)
