/*
 * Holds at most one action mode at a time, either a default one or a toolbar-based custom one, and
 * forwards menu, title, invalidate and finish requests to it. Each start wraps the caller's
 * callback so that destroying the mode clears the stored reference before the caller is notified,
 * which is how inActionMode later reports false.
 */
package com.peldenia.android_apps.keeper.layout.toolbar

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

class ActionModeManager {
    interface Callback {
        fun onCreateActionMode(menu: Menu): Boolean
        fun onActionItemClicked(menuItem: MenuItem): Boolean
        fun onDestroyActionMode()
    }

    private var keeperActionMode: KeeperActionMode? = null

    val menu: Menu?
        get() = keeperActionMode?.getMenu()

    /**
     * Starting a mode replaces the stored reference without finishing a mode that is already
     * running.
     */
    fun startDefaultActionMode(activity: Activity, menuResourceId: Int, callback: Callback) {
        keeperActionMode = DefaultActionMode.create(activity, menuResourceId, createInterceptingCallback(callback))
    }

    fun startCustomActionMode(
        menuResourceId: Int,
        toolbar: Toolbar,
        toolbarBeingReplaced: Toolbar?,
        callback: Callback
    ) {
        // initActionMode runs before the assignment, so callbacks it fires, such as
        // onCreateActionMode, still see the previous mode or none.
        val actionMode = CustomActionMode(toolbar, toolbarBeingReplaced, menuResourceId, createInterceptingCallback(callback))
        actionMode.initActionMode()
        keeperActionMode = actionMode
    }

    fun inActionMode(): Boolean {
        return (keeperActionMode != null)
    }

    fun finishActionMode() {
        keeperActionMode?.finishActionMode()
    }

    fun setTitle(title: String?) {
        keeperActionMode?.setTitle(title)
    }

    fun invalidate() {
        keeperActionMode?.invalidate()
    }

    private fun createInterceptingCallback(callback: Callback): Callback {
        return object : Callback {
            override fun onCreateActionMode(menu: Menu): Boolean {
                return callback.onCreateActionMode(menu)
            }

            override fun onActionItemClicked(menuItem: MenuItem): Boolean {
                return callback.onActionItemClicked(menuItem)
            }

            /**
             * Clearing first means the caller's onDestroyActionMode sees inActionMode() as false
             * and menu as null, and may start a new mode that stays stored.
             */
            override fun onDestroyActionMode() {
                keeperActionMode = null
                callback.onDestroyActionMode()
            }
        }
    }
}
