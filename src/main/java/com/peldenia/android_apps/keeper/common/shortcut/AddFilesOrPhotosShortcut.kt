/*
 * Builds the launcher shortcut that opens the vault activity with the add-files-or-photos action,
 * and recognises intents that carry that action. createShortcutInfo first makes the intent, then
 * wraps it in a ShortcutInfo under a fixed id, with labels from the resource provider and an icon
 * from a drawable resource.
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

class AddFilesOrPhotosShortcut(context: Context, private val resourceProvider: ResourceProvider) : ShortcutAction {
    /**
     * Keeps the application context so the shortcut never holds on to an activity.
     */
    private val context = context.applicationContext

    override fun createShortcutInfo() = createShortcutInfo(createIntent())

    private fun createIntent() =
        Intent(context, VaultActivityReference.ACTIVITY_CLASS).also { intent ->
            intent.action = ADD_FILES_OR_PHOTOS_ACTION
            // CLEAR_TOP reuses an existing vault activity by finishing the activities above it
            // instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

    private fun createShortcutInfo(intent: Intent) =
        ShortcutInfo.Builder(context, shortcutId)
            .setShortLabel(getString(R.string.add_files))
            .setLongLabel(getString(R.string.files_add_file_or_photo))
            .setIcon(icon(R.drawable.ic_shortcut_attach_yellow))
            .setIntents(arrayOf(intent))
            .build()

    private fun icon(@DrawableRes iconResId: Int) = Icon.createWithResource(context, iconResId)

    private fun getString(@StringRes resId: Int) = resourceProvider.getString(resId)

    companion object {
        const val ADD_FILES_OR_PHOTOS_ACTION = "com.peldenia.android_apps.keeper.ADD_FILES_OR_PHOTOS_ACTION"
        const val shortcutId = "addFilesOrPhotos"

        // Matches on the intent action or on the shortcut extra; a missing extra is treated as an
        // empty string, so it never matches.
        @JvmStatic
        fun isAddFileOrPhotosShortcutAction(intent: Intent) =
            (intent.action != null && intent.action == ADD_FILES_OR_PHOTOS_ACTION)
                    || (intent.getStringExtra(ShortcutAction.SHORTCUT_EXTRA) ?: "") == ADD_FILES_OR_PHOTOS_ACTION
    }
}
