/*
 * Operations ActionModeManager uses on either action mode implementation.
 */
package com.peldenia.android_apps.keeper.layout.toolbar

import android.view.Menu

interface KeeperActionMode {
    fun getMenu(): Menu
    fun finishActionMode()
    fun invalidate()
    fun setTitle(title: String?)
}
