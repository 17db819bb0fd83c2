package com.peldenia.android_apps.keeper.layout.toolbar

import android.content.res.Resources
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.MenuRes
import androidx.core.view.MenuItemCompat
import com.peldenia.android_apps.keeper.layout.R
import com.peldenia.android_apps.keeper.utilsui.ViewUtils

/**
 * This is a basic implementation for the Custom Action Mode, which works with
 * [com.peldenia.android_apps.keeper.layout.toolbar.BottomActionModeToolbar].
 * It wraps menu items with [com.peldenia.android_apps.keeper.layout.toolbar.BottomMenuItemActionProvider].
 *
 * If there are many bottom menu items registered for the displaying layout,
 * the menu bar will only contain a couple of items plus an overflow menu.
 * The number of bottom menu items on display depends on number of menu items available
 * and the available width of the toolbar.
 * The menu items that come first in the menu have more priority to display than the latter menu items.
 *
 * @param toolbar - [BottomActionModeToolbar]
 * @param menuResourceId - menu resource to inflate
 * @param callback - [ActionModeManager.Callback] same as other [CustomActionMode]
 */
class BottomActionMode(
    private val toolbar: BottomActionModeToolbar,
    @MenuRes private val menuResourceId: Int,
    private val callback: ActionModeManager.Callback
) : CustomActionMode(toolbar, null, menuResourceId, callback) {

    /**
     * One provider is shared by every menu item. It builds a separate view per item and routes
     * each click to callback.onActionItemClicked.
     */
    private val actionProvider = BottomMenuItemActionProvider(toolbar.context, MenuItem.OnMenuItemClickListener {
        callback.onActionItemClicked(it)
    })

    /**
     * See [CustomActionMode.setTitle] for more details
     */
    override fun setTitle(title: String?) {
        // Whenever the title of the bottom action mode get changed,
        // the number of displaying bottom menu items may change as well.
        // For instance: from title length 0 to length 1.
        // Therefore, we need to recalculate the number of displaying bottom menu items
        // by updating the menu bar.
        // It is unnecessary to update the menu if the new title
        // has exactly the same length of the old one.
        val titleLengthChanged = toolbar.getCustomTitle().length != title?.length ?: 0

        // The old title must be read before this call, because the length check compares against
        // it. A null title counts as length 0, matching the empty string getCustomTitle returns.
        toolbar.setCustomTitle(title)
        //Update bottom bar after setting new title
        if (titleLengthChanged) {
            updateMenu()
        }
    }

    override fun invalidate() {
        super.invalidate()
        // After the base invalidate, recompute which items fit in the bar.
        updateMenu()
    }

    private fun updateMenu() {
        // We need to wait for the toolbar get the measured size before getting
        // the measurement of its inner views
        ViewUtils.executeOnLayout(toolbar) {
            updateMenu(toolbar.getAvailableSpaceWidth())
        }
    }

    private fun updateMenu(toolbarAvailableSpaceWidth: Int) {
        val resources = toolbar.resources
        val menu: Menu = toolbar.menu
        // Figure out how many menu items should be displayed based on
        // the number of items and remaining available space of the menu bar
        val numOfBottomMenuItemsToShow = getNumOfBottomMenuItemsToShow(
            resources, menu.size(), toolbarAvailableSpaceWidth
        )

        // Items keep menu order, so earlier items take the visible slots and the rest go to
        // overflow. The shared provider is reassigned on every update.
        for (i in 0 until menu.size()) {
            menu.getItem(i).apply {
                setShowAsAction(
                    if (i < numOfBottomMenuItemsToShow) {
                        MenuItem.SHOW_AS_ACTION_ALWAYS
                    } else {
                        MenuItem.SHOW_AS_ACTION_NEVER
                    }
                )
                MenuItemCompat.setActionProvider(this@apply, this@BottomActionMode.actionProvider)
            }
        }
    }

    /**
     * Calculate the number of menu items to display from given [availableWidthForMenuItems].
     * ```
     * +-----------------------------------------------------------+
     * | Item 1 || Item 2 || Item 3 || Item 4 ||      Overflow    |  < Full menu
     * +-----------------------------------------------------------+
     * +-----------------------------------------------------------+
     * | Item 1 || Item 2 || Item 3 || Item 4 ||  Item 5 | Overflow|  < Shorten menu
     * +-----------------------------------------------------------+
     * | |  <---- availableWidthForMenuItems ---->  | |             |
     * | |<- Padding                        Padding ->| |             |
     * ```
     * Over flow menu item should always be the last item on the menu bar.
     */
    private fun getNumOfBottomMenuItemsToShow(
        resources: Resources,
        menuSize: Int,
        availableWidthForMenuItems: Int
    ): Int {
        val bottomMenuWidth = resources.getDimensionPixelSize(R.dimen.bottom_menu_item_width)
        // Integer division drops partial slots. For example, with 200px available and 48px items,
        // 4 items fit. If the menu has 5 items, the 48px overflow slot is taken first: (200 - 48)
        // / 48 = 3 items plus overflow.
        val idealNumOfMenuItems = availableWidthForMenuItems / bottomMenuWidth

        // If we display all bottom menu items, including overflow menu item (if any).
        // Mathematically, we show all bottom menu items if
        // (minimal_bottom_menu_width = idealNumOfMenuItems * bottomMenuWidth <= availableWidthForMenuItems)
        // That also means if display all bottom menu items, the current number of
        // displaying bottom menu items should be greater than or equal to the
        // numOfBottomMenuItems, and there is no overflow menu item to include.
        return if (idealNumOfMenuItems >= menuSize) {
            // This may exceed menuSize. The loop only uses it as an upper bound, so every item is
            // shown.
            idealNumOfMenuItems
        } else {
            val actualAvailableWidthForMenuItems = availableWidthForMenuItems.minus(
                resources.getDimensionPixelSize(R.dimen.overflow_menu_item_width)
            )
            // If the overflow slot uses up all the width, this comes out at zero or below, and
            // every item goes to overflow.
            actualAvailableWidthForMenuItems / bottomMenuWidth
        }
    }
}
