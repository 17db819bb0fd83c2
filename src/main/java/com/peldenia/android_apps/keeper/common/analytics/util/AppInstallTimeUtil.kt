/*
 * Reads this app's own package info to report its first-install and last-update times in whole
 * seconds, or null when the package lookup fails.
 */
package com.peldenia.android_apps.keeper.common.analytics.util

import android.content.Context
import android.content.pm.PackageManager

object AppInstallTimeUtil {
    fun getAppInstallTimeInSeconds(context: Context): Long? {
        return try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val installTimeInMillis = packageInfo.firstInstallTime
            // Integer division truncates the milliseconds, so 1700000000999 ms becomes 1700000000
            // s.
            installTimeInMillis / 1000
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getAppLastUpdateTimeInSeconds(context: Context): Long? {
        return try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // This equals firstInstallTime until the app is first updated.
            val lastUpdateTimeMillis = packageInfo.lastUpdateTime
            lastUpdateTimeMillis / 1000
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
