/*
 * Collects the startup actions that shortcut intents request on the host activity.
 * checkShortcutActions runs four checks, in a fixed order, against the same activity intent.
 * Favorites and search come back as Action values. Create-new and add-files go to their
 * processors, which launch screens themselves and add nothing to the result. A check that matches
 * clears the shortcut action and extra from the intent, so later checks in the sequence read the
 * cleared intent.
 */
package com.peldenia.android_apps.keeper.shortcut

import android.content.Intent
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.shortcut.SearchShortcutAction
import com.peldenia.android_apps.keeper.common.shortcut.ShowFavoritesShortcutAction
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class CheckShortcutActionsFacade(private val baseFragmentActivity: BaseFragmentActivity) {
    enum class Action { OpenSearchOnStartup, FilterFavorites }

    fun checkShortcutActions(): MutableSet<Action> {
        // LinkedHashSet keeps insertion order, so a caller iterating the result sees
        // FilterFavorites before OpenSearchOnStartup when both are present.
        val results: MutableSet<Action> = LinkedHashSet()
        results.addAll(checkShowFavoriteAction())
        results.addAll(checkShowCreateNewRecordAction())
        results.addAll(checkShowSearchAction())
        results.addAll(checkAddFilesOrPhotosAction())
        return results
    }

    private fun checkShowFavoriteAction(): Set<Action> {
        val intent = baseFragmentActivity.intent
        if (ShowFavoritesShortcutAction.isShowFavoritesShortcutAction(intent)) {
            clearShortcutFromIntent(intent)
            return setOf(Action.FilterFavorites)
        }
        return emptySet()
    }

    private fun checkShowCreateNewRecordAction(): Set<Action> {
        // A new processor and ShowLockoutLogic, with fresh Settings, are built on every call. The
        // empty return is because this processor acts by launching a screen, not by reporting an
        // Action.
        CreateNewShortcutProcessor(
            baseFragmentActivity,
            LoginStatus.INSTANCE,
            ShowLockoutLogic(settings()))
            .checkShowCreateNewRecordAction()

        return emptySet()
    }

    private fun checkAddFilesOrPhotosAction(): Set<Action> {
        AddFilesOrPhotosShortcutProcessor(
            baseFragmentActivity,
            LoginStatus.INSTANCE,
            ShowLockoutLogic(settings()))
            .checkShowAddFilesOrPhotosAction()

        return emptySet()
    }

    private fun checkShowSearchAction(): Set<Action> {
        val intent = baseFragmentActivity.intent
        if (SearchShortcutAction.isSearchShortcutAction(intent)) {
            clearShortcutFromIntent(intent)
            return setOf(Action.OpenSearchOnStartup)
        }
        return emptySet()
    }

    private fun clearShortcutFromIntent(intent: Intent) {
        intent.action = ""
        intent.removeExtra("keeper_shortcut_extra")
    }

    private fun settings(): Settings {
        return Settings(Database.getDB(), EncrypterFactory.INSTANCE)
    }
}
