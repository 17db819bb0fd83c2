/*
 * Finds the icon of an app that can open a given MIME type, using a placeholder file URI so that
 * only the type drives intent resolution.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri

class PreferredApplicationIconLoader(private val application: Application) {
    fun loadIconForMimeType(mimeType: String): Drawable? {
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(Uri.fromParts("file", "", null), mimeType)
            }
        val pm: PackageManager = application.packageManager
        val resolvedActivity = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // The resolved activity is used only if it is also one of the default-matching candidates;
        // when no default is chosen, resolveActivity may return the system chooser, and this check
        // rejects it.
        if (resolvedActivity != null &&
            activities.any {
                it.activityInfo.packageName == resolvedActivity.activityInfo.packageName &&
                    it.activityInfo.name == resolvedActivity.activityInfo.name
            }
        ) {
            return resolvedActivity.activityInfo.loadIcon(pm)
        }
        // Otherwise falls back to the first candidate; null means that no app handles the type.
        if (activities.size > 0) {
            return activities[0].activityInfo.loadIcon(pm)
        }
        return null
    }
}
