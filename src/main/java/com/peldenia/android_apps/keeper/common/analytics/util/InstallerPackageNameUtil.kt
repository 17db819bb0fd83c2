/*
 * Looks up which package installed this app, using getInstallSourceInfo on Android R and later and
 * the deprecated getInstallerPackageName before that. A NameNotFoundException yields null.
 */
package com.peldenia.android_apps.keeper.common.analytics.util

import android.content.Context
import android.content.pm.PackageManager
import com.peldenia.android_apps.keeper.utils.CoreUtils

object InstallerPackageNameUtil {

    fun getInstallerPackageName(context: Context): String? {
        return try {
            val packageName = context.packageName
            val packageManager = context.packageManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                // Either branch may itself return null when no installer is recorded.
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
