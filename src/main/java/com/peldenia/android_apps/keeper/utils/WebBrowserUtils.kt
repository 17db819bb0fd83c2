/*
 * Picks a browser to open links: Chrome if the package lookup finds it, otherwise the first listed
 * browser that handles an http VIEW intent, otherwise null.
 */
package com.peldenia.android_apps.keeper.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

private const val CHROME_PACKAGE_NAME = "com.android.chrome"

/**
 * The order of this list does not decide the pick; the order of queryIntentActivities results
 * does.
 */
private val popularWebBrowserPackages = listOf(
    "com.sec.android.app.sbrowser", // Samsung Browser
    "org.mozilla.firefox",
    "org.mozilla.focus",
    "com.brave.browser",
    "com.amazon.cloud9", // Amazon Silk
    "com.microsoft.emmx", // Microsoft Edge
)

fun getInstalledWebBrowserPackageName(context: Context): String? {
    val packageManager = context.packageManager

    try {
        // The fallback search runs only when this lookup throws NameNotFoundException.
        if (packageManager.getPackageInfo(CHROME_PACKAGE_NAME, PackageManager.GET_META_DATA) != null) {
            return CHROME_PACKAGE_NAME
        }
    } catch (ignore: PackageManager.NameNotFoundException) {
        // Chrome is not installed, look for another known browser
        packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), PackageManager.MATCH_ALL)
            .forEach { intent ->
                if (popularWebBrowserPackages.contains(intent.activityInfo.packageName)) {
                    return intent.activityInfo.packageName
                }
            }
    }
    return null
}
