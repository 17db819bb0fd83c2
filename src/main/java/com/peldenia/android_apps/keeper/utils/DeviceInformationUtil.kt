/*
 * Reports app, device, OS and locale details as plain strings, read from the Context,
 * android.os.Build and Locale on each call with no caching.
 */
package com.peldenia.android_apps.keeper.utils

import android.content.Context
import android.os.Build
import java.util.Locale

object DeviceInformationUtil {
    fun getAppPackageName(context: Context): String {
        return context.packageName
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getOsName(): String {
        return "android"
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getBuildLabel(): String {
        return "Build/${Build.ID}"
    }

    fun getLocaleTag(): String {
        // Locale.toString uses underscores, e.g. "en_US", not a hyphenated BCP 47 tag.
        return Locale
            .getDefault()
            .toString()
    }
}
