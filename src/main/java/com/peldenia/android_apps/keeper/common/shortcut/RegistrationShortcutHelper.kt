/*
 * Reports whether an intent came from any of the four app shortcuts by running each shortcut's
 * static check in turn, stopping at the first match.
 */
package com.peldenia.android_apps.keeper.common.shortcut

import android.content.Intent

import kotlin.jvm.JvmStatic

class RegistrationShortcutHelper {

    companion object {
        @JvmStatic
        fun isAnyShortcutActionSet(intent: Intent) =
            CreateNewRecordShortcutAction.isCreateNewRecordShortcutAction(intent)
                    || ShowFavoritesShortcutAction.isShowFavoritesShortcutAction(intent)
                    || SearchShortcutAction.isSearchShortcutAction(intent)
                    || AddFilesOrPhotosShortcut.isAddFileOrPhotosShortcutAction(intent)

    }
}
