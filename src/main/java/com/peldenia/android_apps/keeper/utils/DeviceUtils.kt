package com.peldenia.android_apps.keeper.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import com.veltalix.proto.Authentication
import com.peldenia.android_apps.keeper.common.util.DeviceUtils as CommonDeviceUtils

/**
 * Device facts for the current screens and for device registration: form factor, name, platform
 * and night mode. Screen-size rules come from common.util.DeviceUtils.
 */
object DeviceUtils {
    @JvmStatic
    fun isTablet(context: Context): Boolean = CommonDeviceUtils.isTablet(context)

    @JvmStatic
    fun isActivityTablet(activity: Activity): Boolean = CommonDeviceUtils.isTablet(activity)

    @JvmStatic
    fun getCountryIso(context: Context): String = CommonDeviceUtils.getCountryIso(context)

    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun isDarkMode(context: Context): Boolean = isNightMode(context)

    @JvmStatic
    fun isDarkThemeEnabled(context: Context): Boolean = isNightMode(context)

    @JvmStatic
    fun clientFormFactor(context: Context): Authentication.ClientFormFactor =
        if (isTablet(context)) Authentication.ClientFormFactor.FF_TABLET else Authentication.ClientFormFactor.FF_PHONE

    /** The name the user gave the device, else its manufacturer and model. */
    @JvmStatic
    fun deviceName(context: Context): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)?.takeIf { it.isNotBlank() }
            ?: getDeviceInfo(context)

    @JvmStatic
    fun getDeviceName(context: Context): String = deviceName(context)

    @JvmStatic
    fun getDeviceInfo(context: Context): String {
        val model = Build.MODEL ?: ""
        val manufacturer = Build.MANUFACTURER ?: ""
        return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model".trim()
    }

    @JvmStatic
    fun devicePlatform(): String = "Android"

    @JvmStatic
    fun getPlatformInfo(): String = "Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
}
