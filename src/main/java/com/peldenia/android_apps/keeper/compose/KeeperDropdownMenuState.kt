package com.peldenia.android_apps.keeper.compose

/**
 * State of a Keeper dropdown menu.
 * @param menuItemStates List of [KeeperDropdownMenuItemState] of the items shown in the menu.
 */
data class KeeperDropdownMenuState(val menuItemStates: List<KeeperDropdownMenuItemState> = listOf())
