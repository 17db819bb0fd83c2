/*
 * Builds the ordered list of launcher shortcut actions that ShortcutSetup turns into shortcuts,
 * creating all four with the application context and one shared AndroidResourceProvider.
 */
package com.peldenia.android_apps.keeper.common.shortcut

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider

class ShortcutActionProvider {

    fun createShortcutActions(context: Context): List<ShortcutAction> {
        // Always hands the application context down, so the actions never receive the caller's own
        // Context, such as an Activity.
        return shortcutActions(context.applicationContext)
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun shortcutActions(context: Context): List<ShortcutAction> {
        val resourceProvider = AndroidResourceProvider(context)
        return listOf(
            CreateNewRecordShortcutAction(context = context, resourceProvider = resourceProvider),
            ShowFavoritesShortcutAction(context, resourceProvider),
            AddFilesOrPhotosShortcut(context, resourceProvider),
            SearchShortcutAction(context, resourceProvider),
        )
    }
}
