/*
 * Switches the results screen to the favorites tab when the activity was opened through the
 * show-favorites shortcut. It reads the host activity's current intent and only acts when the
 * shortcut check on that intent passes.
 */
package com.peldenia.android_apps.keeper.shortcut

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.ResultsMasterFragment
import com.peldenia.android_apps.keeper.Tab
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.shortcut.ShowFavoritesShortcutAction
import com.peldenia.android_apps.keeper.common.util.Utils

class ShowFavoritesShortcutProcessor(
    private val baseFragmentActivity: BaseFragmentActivity,
    private val resultsMasterFragment: ResultsMasterFragment
) {
    companion object {
        private val TAG = ShowFavoritesShortcutProcessor::class.java.simpleName
    }

    fun checkShowFavoriteAction() {
        if (!Utils.hasNougatMr1()) return

        val intent = baseFragmentActivity.intent

        if (isShowFavoritesShortcutAction(intent)) {
            // The tab is shown only when the activity is at least STARTED, but the shortcut action
            // and extra are cleared from the intent either way.
            if (baseFragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                resultsMasterFragment.showTab(Tab.FAVORITES)
            }
            clearShortcutFromIntent(intent)
        }
    }

    private fun clearShortcutFromIntent(intent: Intent) {
        intent.action = ""
        intent.removeExtra("keeper_shortcut_extra")
    }

    private fun isShowFavoritesShortcutAction(intent: Intent): Boolean {
        return ShowFavoritesShortcutAction.isShowFavoritesShortcutAction(intent)
    }
}
