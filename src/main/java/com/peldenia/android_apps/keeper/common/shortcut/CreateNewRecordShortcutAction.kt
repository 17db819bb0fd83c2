/*
 * Builds the launcher shortcut that opens the vault activity with the create-new-record action,
 * and recognises intents that carry that action. createShortcutInfo makes the intent first and
 * then wraps it in a ShortcutInfo under the fixed id "newRecord", with an icon from a drawable
 * resource.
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

class CreateNewRecordShortcutAction(context: Context, private val resourceProvider: ResourceProvider) : ShortcutAction {
    private val context = context.applicationContext

    override fun createShortcutInfo() = createShortcutInfo(createIntent())

    private fun createShortcutInfo(intent: Intent) =
        ShortcutInfo.Builder(context, shortcutId)
            .setShortLabel(getString(R.string.New_Record))
            .setLongLabel(getString(R.string.New_Record))
            .setIcon(icon(R.drawable.ic_shortcut_add_yellow))
            .setIntents(arrayOf(intent))
            .build()

    private fun createIntent() =
        Intent(context, VaultActivityReference.ACTIVITY_CLASS).also { intent ->
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.action = CREATE_NEW_RECORD_ACTION
        }

    private fun icon(@DrawableRes iconResId: Int) = Icon.createWithResource(context, iconResId)

    private fun getString(@StringRes resId: Int) = resourceProvider.getString(resId)

    companion object {
        const val CREATE_NEW_RECORD_ACTION = "com.peldenia.android_apps.keeper.CREATE_NEW_RECORD_ACTION"
        const val shortcutId = "newRecord"

        // Returns true when either the action or the shortcut extra equals the create-new-record
        // action; an absent extra becomes "", which does not match.
        @JvmStatic
        fun isCreateNewRecordShortcutAction(intent: Intent) =
            (intent.action != null && intent.action == CREATE_NEW_RECORD_ACTION)
                    || (intent.getStringExtra(ShortcutAction.SHORTCUT_EXTRA) ?: "") == CREATE_NEW_RECORD_ACTION
    }
}
