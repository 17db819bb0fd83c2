package com.peldenia.android_apps.keeper.common.browser

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

/**
 * A match follows the order getInstalledPackages returns, not the order of this list.
 */
val BROWSER_PACKAGES = listOf(
    "com.amazon.webview",
    "com.google.android.webview",
)

/**
 * Chrome-style mobile user agent whose Chrome token carries the WebView package version. If no
 * version is found, it reads "Chrome/ Mobile".
 */
fun userAgent(context: Context): String {
    val androidOSVersion = Build.VERSION.RELEASE
    val deviceModel = Build.PRODUCT
    val versionName = versionName(context)

    return "Mozilla/5.0 (Linux; Android $androidOSVersion; $deviceModel) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/$versionName Mobile Safari/537.36"
}

private fun versionName(context: Context): String {
    // Prefer the active WebView package; otherwise fall back to scanning the installed packages
    return currentWebViewPackageVersionName() ?: webViewPackageInfoVersionName(context)
}

/**
 * Null when no WebView package is resolved; the caller then scans installed packages.
 */
private fun currentWebViewPackageVersionName(): String? {
    return WebView.getCurrentWebViewPackage()?.versionName
}

private fun webViewPackageInfoVersionName(context: Context): String {
    // Version of the first installed package listed in BROWSER_PACKAGES, or empty if none
    return context.packageManager
        .getInstalledPackages(PackageManager.GET_ACTIVITIES)
        .find { packageInfo ->
            BROWSER_PACKAGES.contains(packageInfo.packageName)
        }?.versionName.orEmpty()
}
