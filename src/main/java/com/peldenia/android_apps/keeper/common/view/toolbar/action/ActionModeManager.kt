/*
 * Keeps at most one active action mode and starts it in one of three forms, each built around a
 * wrapped copy of the caller's Callback. Queries and updates are forwarded to the stored mode and
 * do nothing when none is active, and the wrapper clears the stored mode when the mode is
 * destroyed.
 */
package com.peldenia.android_apps.keeper.common.view.toolbar.action

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.peldenia.android_apps.keeper.layout.toolbar.BottomActionModeToolbar

class ActionModeManager {

    /**
     * This is non-null from a start call until the wrapped onDestroyActionMode runs, and a new
     * start overwrites it without finishing the earlier mode.
     */
    private var keeperActionMode: KeeperActionMode? = null

    interface Callback {
        fun onCreateActionMode(menu: Menu): Boolean
        fun onActionItemClicked(menuItem: MenuItem): Boolean
        fun onDestroyActionMode()
    }

    fun startDefaultActionMode(activity: Activity, menuResourceId: Int, callback: Callback) {
        val interceptingCallback = createInterceptingCallback(callback)
        keeperActionMode = DefaultActionMode.create(activity, menuResourceId, interceptingCallback)
    }

    fun startBottomActionMode(menuResourceId: Int, bottomToolbar: BottomActionModeToolbar, callback: Callback) {
        val interceptingCallback = createInterceptingCallback(callback)
        val bottomActionMode = BottomActionMode(bottomToolbar, menuResourceId, interceptingCallback)
        bottomActionMode.initActionMode()
        keeperActionMode = bottomActionMode
    }

    fun startCustomActionMode(menuResourceId: Int, toolbar: Toolbar, toolbarBeingReplaced: Toolbar?, callback: Callback) {
        val interceptingCallback = createInterceptingCallback(callback)
        val customActionMode = CustomActionMode(toolbar, toolbarBeingReplaced, menuResourceId, interceptingCallback)
        // The mode is stored only after initActionMode returns, so the manager does not yet hold
        // it while the callback's onCreateActionMode runs.
        customActionMode.initActionMode()
        keeperActionMode = customActionMode
    }

    fun getMenu(): Menu? {
        return keeperActionMode?.menu
    }

    fun inActionMode(): Boolean {
        return keeperActionMode != null
    }

    /**
     * The mode's destroy notification reaches the wrapper, which clears the field.
     */
    fun finishActionMode() {
        keeperActionMode?.finishActionMode()
    }

    fun setTitle(title: String?) {
        keeperActionMode?.setTitle(title)
    }

    fun invalidate() {
        keeperActionMode?.invalidate()
    }

    // Wrap the callback to null out the actionMode field whenever the ActionMode is destroyed.
    private fun createInterceptingCallback(callback: Callback): Callback {
        return object : Callback {
            override fun onCreateActionMode(menu: Menu): Boolean {
                return callback.onCreateActionMode(menu)
            }

            override fun onActionItemClicked(menuItem: MenuItem): Boolean {
                return callback.onActionItemClicked(menuItem)
            }

            override fun onDestroyActionMode() {
                // The field is cleared before delegating, so the caller's onDestroyActionMode
                // already sees inActionMode() as false.
                keeperActionMode = null
                callback.onDestroyActionMode()
            }
        }
    }
}
