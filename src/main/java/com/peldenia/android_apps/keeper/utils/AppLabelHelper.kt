/*
 * Looks up the display label of an installed app by package name through the context's
 * PackageManager; an unknown package is caught as NameNotFoundException and yields null instead of
 * a label.
 */
package com.peldenia.android_apps.keeper.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class AppLabelHelper(private val context: Context) {

    fun getAppLabel(packageName: String): String? {
        val packageManager = context.packageManager
        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return if (applicationInfo == null) null else packageManager.getApplicationLabel(applicationInfo)
            .toString()
    }
}
