package com.peldenia.android_apps.keeper.common.view.toolbar.action

import android.content.res.Resources
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.util.ViewUtils
import com.peldenia.android_apps.keeper.layout.toolbar.BottomActionModeToolbar

// Action mode that shows its menu items as bottom menu items of a BottomActionModeToolbar.
// This class is reliant on the availableSpaceWidth property of BottomActionModeToolbar.
class BottomActionMode(private val toolbar: BottomActionModeToolbar,
                       private val menuResourceId: Int,
                       private val callback: ActionModeManager.Callback) : CustomActionMode(toolbar, null, menuResourceId, callback) {

    // Used to construct each bottom menu item given an associated menuItem
    private val actionProvider: BottomMenuItemActionProvider

    init {
        val context = toolbar.context
        val clickListener = MenuItem.OnMenuItemClickListener { callback.onActionItemClicked(it) }
        actionProvider = BottomMenuItemActionProvider(context, clickListener)
    }

    override fun setTitle(title: String?) {
        // A null title counts as length 0. Items are re-fitted only when the title length changes;
        // a title of the same length is taken to leave the available width as it was.
        val hasSizeChange = toolbar.getCustomTitle().length != (title?.length ?: 0)
        toolbar.setCustomTitle(title)
        if (hasSizeChange) {
            updateMenu()
        }
    }

    override fun invalidate() {
        // The toolbar is invalidated first, and the items are fitted again once layout has
        // finished.
        super.invalidate()
        updateMenu()
    }

    // Update current menu items once the toolbar is laid out,
    // so that its availableSpaceWidth property is known
    // and the bottom menu items show properly.
    private fun updateMenu() {
        ViewUtils.executeOnLayout(toolbar, Runnable { updateMenu(toolbar.availableSpaceWidth) })
    }

    private fun updateMenu(toolbarAvailableSpaceWidth: Int) {
        val resources = toolbar.resources

        val menuItemCount = toolbar.menu.size()
        val numOfBottomMenuItemsToShow = getNumOfBottomMenuItemsToShow(resources, menuItemCount, toolbarAvailableSpaceWidth)

        val menu = toolbar.menu
        val size = menu.size()
        for (i in 0 until size) {
            val menuItem = menu.getItem(i)

            if (i < numOfBottomMenuItemsToShow) {
                // A menu item with SHOW_AS_ACTION_ALWAYS is shown in the bottom bar.
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            } else {
                // A menu item with SHOW_AS_ACTION_NEVER will be collapsed into the overflow menu.
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
            // Every item gets the same provider, whether it is shown in the bar or sent to
            // overflow.
            MenuItemCompat.setActionProvider(menuItem, actionProvider)
        }
    }

    /**
     * With 400px available, 100px items and a 50px overflow button, a 5-item menu fits 4, which is
     * fewer than 5. Space is then kept for overflow: (400-50)/100 = 3 shown and 2 in overflow.
     * When every item fits, no overflow space is kept.
     */
    private fun getNumOfBottomMenuItemsToShow(resources: Resources, menuSize: Int, availableWidthForMenuItems: Int): Int {
        val menuItemWidth = resources.getDimensionPixelSize(R.dimen.bottom_menu_item_width)
        val maxFitMenuItems = availableWidthForMenuItems / menuItemWidth
        if (maxFitMenuItems < menuSize) {
            val remainingAvailableSpace = availableWidthForMenuItems - resources.getDimensionPixelSize(R.dimen.overflow_menu_item_width)
            return remainingAvailableSpace / menuItemWidth
        }
        return maxFitMenuItems
    }

}
