/*
 * Publishes the app's launcher shortcuts. It gets the actions from ShortcutActionProvider and
 * turns each into a ShortcutInfo. It drops any whose id matches a manifest-declared shortcut and
 * installs the rest as the dynamic set. The ShortcutManager is fetched lazily on first use.
 */
package com.peldenia.android_apps.keeper.common.shortcut

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.N_MR1)
class ShortcutSetup(context: Context, private val actionProvider: ShortcutActionProvider) {
    private val applicationContext: Context = context.applicationContext
    private val shortcutManager: ShortcutManager by lazy {
        applicationContext.getSystemService(ShortcutManager::class.java)
    }

    fun setupShortcuts() {
        val shortcutInfoList = actionProvider
            .createShortcutActions(context = applicationContext)
            .map(ShortcutAction::createShortcutInfo)
        val manifestIds = shortcutManager.manifestShortcuts.map { it.id }
        // Shortcuts already declared in the manifest are not added again as dynamic ones
        val dynamicShortcuts = shortcutInfoList
            .filter { !manifestIds.contains(it.id) }

        // Setting the dynamic shortcuts replaces the whole set, so when every shortcut is already
        // in the manifest the call is skipped and any existing dynamic shortcuts stay in place.
        if (dynamicShortcuts.isNotEmpty()) {
            shortcutManager.dynamicShortcuts = dynamicShortcuts
        }
    }

    companion object {
        private const val TAG = "ShortcutSetup"
    }
}
