package com.peldenia.android_apps.keeper.utils

import android.content.Context
import android.content.pm.PackageManager

object ApplicationVersionUtil {
    /**
     * The app's versionName, or null when the package lookup fails.
     */
    fun getApplicationVersion(context: Context): String? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
