/*
 * Opens an intent through the system chooser only after confirming that some activity outside the
 * two Chromium ARC helper packages can handle it. When none can, the user sees the error dialog
 * from unableToOpenFile instead.
 */
package com.peldenia.android_apps.keeper

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.utils.CoreUtils

import kotlin.jvm.JvmStatic

object StartActivityUtil {
    private const val CHROMIUM_BROWSER = "org.chromium.arc.intent_helper"
    private const val CHROMIUM_DEFAULT_INTENT = "org.chromium.arc.default_intent"

    /**
     * Opens a chooser for the intent, or shows an error dialog when no app
     * other than the Chromium ARC helpers can handle it.
     */
    @JvmStatic
    fun startActivityExcludingChromium(activity: FragmentActivity, intent: Intent) {
        // Checking first avoids showing a chooser whose only targets would be the excluded
        // helpers, and the return keeps startActivity from running.
        if (appsForIntent(intent, activity).isEmpty()) {
            unableToOpenFile(activity)
            return
        }
        val chooserIntent = Intent.createChooser(intent, activity.getString(R.string.open_app))
        activity.startActivity(chooserIntent)
    }

    private fun appsForIntent(intent: Intent, activity: FragmentActivity): List<ResolveInfo> {
        val packageManager = activity.packageManager

        // On Android 13 and later the ResolveInfoFlags overload is used with MATCH_ALL. The older
        // path passes 0, so it queries without MATCH_ALL and may list fewer activities.
        return if (CoreUtils.hasAndroid13()) {
            val resolveInfoFlags = PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
            packageManager.queryIntentActivities(intent, resolveInfoFlags).filter {
                !(it.activityInfo.packageName == CHROMIUM_BROWSER || it.activityInfo.packageName == CHROMIUM_DEFAULT_INTENT)
            }
        } else {
            packageManager.queryIntentActivities(intent, 0).filter {
                !(it.activityInfo.packageName == CHROMIUM_BROWSER || it.activityInfo.packageName == CHROMIUM_DEFAULT_INTENT)
            }
        }
    }
}
