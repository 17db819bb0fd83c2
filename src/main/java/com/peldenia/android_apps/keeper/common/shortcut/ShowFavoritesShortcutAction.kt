/*
 * Defines the launcher shortcut that opens VaultActivityReference.ACTIVITY_CLASS in favorites
 * mode, and the check that recognises such a launch. createShortcutInfo first builds an Intent
 * carrying SHOW_FAVORITES_ACTION, then wraps it with labels and an icon under the fixed
 * shortcutId.
 */
package com.peldenia.android_apps.keeper.common.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import kotlin.jvm.JvmStatic

class ShowFavoritesShortcutAction(
    context: Context,
    private val resourceProvider: ResourceProvider
) : ShortcutAction {
    /**
     * Only the application context is kept, so the Intent, the builder and the icon all use it.
     */
    private val context: Context = context.applicationContext

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    override fun createShortcutInfo(): ShortcutInfo {
        val intent = createIntent()
        return createShortcutInfo(intent)
    }

    private fun createIntent(): Intent {
        return Intent(context, VaultActivityReference.ACTIVITY_CLASS).apply {
            action = SHOW_FAVORITES_ACTION
            // If the target activity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
            // activities above it rather than stacking a new copy on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcutInfo(intent: Intent): ShortcutInfo {
        return ShortcutInfo.Builder(context, shortcutId)
            .setShortLabel(getString(R.string.sidebar_shortcut_favorites))
            .setLongLabel(getString(R.string.sidebar_shortcut_favorites))
            .setIcon(icon(R.drawable.ic_shortcut_fav_yellow))
            .setIntents(arrayOf(intent))
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun icon(@DrawableRes iconResId: Int): Icon {
        return Icon.createWithResource(context, iconResId)
    }

    private fun getString(@StringRes resId: Int): String {
        return resourceProvider.getString(resId)
    }

    companion object {
        const val shortcutId = "favorites"
        const val SHOW_FAVORITES_ACTION = "com.peldenia.android_apps.keeper.SHOW_FAVORITES_ACTION"

        @JvmStatic
        fun isShowFavoritesShortcutAction(intent: Intent): Boolean {
            // Matches when the action equals SHOW_FAVORITES_ACTION, or when the
            // keeper_shortcut_extra string extra holds that same value. A missing extra becomes an
            // empty string and so fails the comparison, and a null action fails the first test.
            return (intent.action != null &&
                    intent.action == SHOW_FAVORITES_ACTION) || (intent.getStringExtra(
                "keeper_shortcut_extra"
            ) ?: "") == SHOW_FAVORITES_ACTION
        }
    }
}
