/*
 * Turns a given Toolbar into an action-mode bar, optionally hiding another toolbar while the mode
 * is active and showing it again on finish. After construction, initActionMode must be called to
 * inflate the menu, wire navigation and item clicks to the callback, and show the bar.
 */
package com.peldenia.android_apps.keeper.common.view.toolbar.action

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar

open class CustomActionMode internal constructor(private val toolbar: Toolbar,
                                                 // There are use cases where we want to place a toolbar in replacement of another toolbar
                                                 private val toolbarToReplace: Toolbar? = null,
                                                 private val menuResourceId: Int,
                                                 private val callback: ActionModeManager.Callback) : KeeperActionMode {

    fun initActionMode() {
        toolbarToReplace?.visibility = View.GONE

        // The menu is cleared first so that reusing the same toolbar does not add a second copy of
        // the menu.
        toolbar.menu.clear()
        toolbar.inflateMenu(menuResourceId)
        toolbar.setNavigationOnClickListener { finishActionMode() }
        toolbar.setOnMenuItemClickListener { callback.onActionItemClicked(it) }
        toolbar.visibility = View.VISIBLE

        // The callback receives the newly inflated menu, and its boolean result is ignored.
        callback.onCreateActionMode(toolbar.menu)
        invalidate()
    }

    override fun finishActionMode() {
        toolbar.visibility = View.GONE
        toolbarToReplace?.visibility = View.VISIBLE

        callback.onDestroyActionMode()
    }

    override val menu: Menu
        get() = toolbar.menu

    override fun invalidate() {
        toolbar.invalidate()
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

}
