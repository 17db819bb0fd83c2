/*
 * Contract that ActionModeManager uses to query and control the active mode.
 */
package com.peldenia.android_apps.keeper.common.view.toolbar.action

import android.view.Menu

interface KeeperActionMode {

    val menu: Menu

    fun finishActionMode()

    fun invalidate()

    fun setTitle(title: String?)

}
