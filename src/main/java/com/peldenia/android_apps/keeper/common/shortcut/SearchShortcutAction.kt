/*
 * Builds the launcher shortcut that opens the vault activity with a search action, and recognises
 * intents that carry that action. The intent is made first and then wrapped in a ShortcutInfo with
 * the id "search".
 */
package com.peldenia.android_apps.keeper.common.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference

import kotlin.jvm.JvmStatic

class SearchShortcutAction(context: Context, private val resourceProvider: ResourceProvider) : ShortcutAction {
    private val context = context.applicationContext

    override fun createShortcutInfo() = createShortcutInfo(createIntent())

    private fun createIntent() =
        Intent(context, VaultActivityReference.ACTIVITY_CLASS).also { intent ->
            intent.action = SEARCH_ACTION
            // CLEAR_TOP brings an existing vault activity forward and finishes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

    private fun createShortcutInfo(intent: Intent) =
        ShortcutInfo.Builder(context, shortcutId)
            .setShortLabel(getString(R.string.search))
            .setLongLabel(getString(R.string.search))
            .setIcon(icon(R.drawable.ic_shortcut_search_yellow))
            .setIntents(arrayOf(intent))
            .build()

    private fun icon(@DrawableRes iconResId: Int) = Icon.createWithResource(context, iconResId)

    private fun getString(@StringRes resId: Int) = resourceProvider.getString(resId)

    companion object {
        const val shortcutId = "search"
        // This is the platform's standard search action, so the check below also accepts search
        // intents that did not come from this shortcut.
        const val SEARCH_ACTION = "android.intent.action.SEARCH"

        @JvmStatic
        fun isSearchShortcutAction(intent: Intent) =
            (intent.action != null && intent.action == SEARCH_ACTION) || (intent.getStringExtra(ShortcutAction.SHORTCUT_EXTRA) ?: "") == SEARCH_ACTION
    }
}
