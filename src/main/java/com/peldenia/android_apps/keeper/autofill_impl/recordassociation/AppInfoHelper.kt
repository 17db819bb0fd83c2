/*
 * Looks up an installed app by package name through PackageManager and bundles its label, launcher
 * icon and id. The result is null when the id is blank or the package is not installed.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import logging.ErrorLogger2

class AppInfoHelper(private val context: Context) {
    fun getAppInfo(applicationId: String): AppInfo? {
        // Blank ids are logged and rejected before any PackageManager query.
        if (applicationId.isBlank()) {
            ErrorLogger2.log("applicationId may be blank")
            return null
        }

        // The label and icon come from the same ApplicationInfo fetched with no flags.
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(applicationId, 0)
            AppInfo(
                launcherIcon = context.packageManager.getApplicationIcon(applicationInfo),
                label = context.packageManager.getApplicationLabel(applicationInfo).toString(),
                applicationId = applicationId
            )
        } catch (ignore: PackageManager.NameNotFoundException) {
            // Only NameNotFoundException is swallowed; any other exception reaches the caller.
            null
        }
    }

    data class AppInfo(
        val label: String,
        val applicationId: String,
        val launcherIcon: Drawable
    )
}
