/*
 * Opens an intent through the system chooser when some installed activity can handle it, and shows
 * the invalid-format dialog when none can.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.utils.CoreUtils

object StartActivityUtil {

    @JvmStatic
    fun openWithChooser(activity: FragmentActivity, intent: Intent) {
        // An empty list after filtering counts as no handler, so the dialog appears even when only
        // the excluded packages matched.
        if (findOpenableActivities(intent, activity).isEmpty()) {
            activity.showInvalidFormatDialog()
        } else {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_app)))
        }
    }

    fun findOpenableActivities(intent: Intent, activity: FragmentActivity): List<ResolveInfo> {
        val packageManager = activity.packageManager
        // The first branch passes MATCH_ALL through the ResolveInfoFlags overload, while the other
        // passes 0, so the two can return different sets for the same intent.
        val resolved = if (CoreUtils.hasAndroid13()) {
            packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()))
        } else {
            packageManager.queryIntentActivities(intent, 0)
        }
        // Leave out the ARC intent helpers
        return resolved.filter {
            !(it.activityInfo.packageName == "org.chromium.arc.intent_helper" || it.activityInfo.packageName == "org.chromium.arc.default_intent")
        }
    }

}
