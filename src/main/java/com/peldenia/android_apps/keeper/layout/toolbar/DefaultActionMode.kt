package com.peldenia.android_apps.keeper.layout.toolbar

import android.app.Activity
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * The platform action mode of the activity, started over its action bar with the given menu.
 */
class DefaultActionMode private constructor(private val actionMode: ActionMode) : KeeperActionMode {

    override fun getMenu(): Menu = actionMode.menu

    override fun finishActionMode() {
        actionMode.finish()
    }

    override fun invalidate() {
        actionMode.invalidate()
    }

    override fun setTitle(title: String?) {
        actionMode.title = title
    }

    companion object {
        /** Null when the activity starts no action mode. */
        fun create(activity: Activity, menuResourceId: Int, callback: ActionModeManager.Callback): DefaultActionMode? {
            val mode = activity.startActionMode(object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    mode.menuInflater.inflate(menuResourceId, menu)
                    return callback.onCreateActionMode(menu)
                }

                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean =
                    callback.onActionItemClicked(item)

                override fun onDestroyActionMode(mode: ActionMode) {
                    callback.onDestroyActionMode()
                }
            }) ?: return null
            return DefaultActionMode(mode)
        }
    }
}
