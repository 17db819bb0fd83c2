/*
 * Converts between DrawerItem enum values and DrawerRowState, using the enum name as the row id so
 * a row can be mapped back to its item.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.helper

import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerRowState
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem

import javax.inject.Inject

class DrawerItemMapper @Inject constructor() {
    fun drawerItemToDrawerRowState(
        drawerItem: DrawerItem,
        currentActivityClass: Class<*>? = null
    ) = DrawerRowState(
        id = drawerItem.name,
        title = drawerItem.title,
        icon = drawerItem.icon,
        destructiveAction = drawerItem.destructiveAction,
        selected = currentActivityClass != null &&
                currentActivityClass == drawerItem.activityClassProvider?.invoke()
    )

    /**
     * This does a linear search by enum name; an id that matches no DrawerItem gives null.
     */
    fun drawerRowStateToDrawerItem(
        drawerRowState: DrawerRowState
    ): DrawerItem? = DrawerItem.values().firstOrNull { it.name == drawerRowState.id }
}
