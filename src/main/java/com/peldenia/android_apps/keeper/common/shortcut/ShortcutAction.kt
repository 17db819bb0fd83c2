/*
 * Contract for objects that build a launcher ShortcutInfo, plus the extra key that the shortcut
 * checks read.
 */
package com.peldenia.android_apps.keeper.common.shortcut

import android.content.pm.ShortcutInfo

interface ShortcutAction {
    fun createShortcutInfo(): ShortcutInfo

    companion object {
        const val SHORTCUT_EXTRA = "keeper_shortcut_extra"
    }
}
