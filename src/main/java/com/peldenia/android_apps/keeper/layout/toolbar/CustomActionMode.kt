/*
 * Shows one toolbar as an action bar in place of another. initActionMode hides the replaced
 * toolbar, inflates the menu, routes navigation clicks to finishActionMode and item clicks to the
 * callback, then reports onCreateActionMode. finishActionMode reverses the visibility and reports
 * destruction.
 */
package com.peldenia.android_apps.keeper.layout.toolbar

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

open class CustomActionMode(
    private val toolbar: Toolbar,
    private val toolbarToReplace: Toolbar? = null,
    private val menuResourceId: Int,
    private val callback: ActionModeManager.Callback): KeeperActionMode {

    fun initActionMode() {
        toolbarToReplace?.visibility = View.GONE
        // Clearing before inflating stops items from an earlier start from piling up.
        toolbar.menu.clear()
        toolbar.inflateMenu(menuResourceId)
        toolbar.setNavigationOnClickListener { finishActionMode() }
        toolbar.setOnMenuItemClickListener { menuItem ->
            callback.onActionItemClicked(menuItem)
        }
        toolbar.visibility = View.VISIBLE
        val menu = toolbar.menu
        // Every item's icon goes through ResourceUtils.tintDrawable before the callback sees the
        // menu.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            ResourceUtils.tintDrawable(toolbar.context, item.icon)
        }

        callback.onCreateActionMode(toolbar.menu)
        invalidate()
    }

    override fun finishActionMode() {
        toolbar.visibility = View.GONE
        toolbarToReplace?.visibility = View.VISIBLE
        // Each call notifies the callback again, for example on repeated navigation clicks.
        callback.onDestroyActionMode()
    }

    override fun getMenu(): Menu {
        return toolbar.menu
    }

    override fun invalidate() {
        toolbar.invalidate()
    }

    override fun setTitle(title: String?) {
        toolbar.setTitle(title)
    }
}
