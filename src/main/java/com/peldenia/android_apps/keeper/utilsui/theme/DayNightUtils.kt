package com.peldenia.android_apps.keeper.utilsui.theme

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

/**
 * This sets the activity's local night mode to follow the system, which undoes an earlier
 * forceDayMode or forceNightMode.
 */
fun AppCompatActivity.forceDayNightMode() {
    delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
}

fun Context.isNightMode(): Boolean {
    return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
}

fun AppCompatActivity.forceDayMode() {
    delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
}

fun AppCompatActivity.forceNightMode() {
    delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
}

/**
 * True only when the configuration has no night bits set; a resolved day or night configuration
 * returns false.
 */
fun Context.isMatchSystemMode(): Boolean {
    return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_UNDEFINED
}

// WARNING: This can lead to nested contexts, which are generally a bad idea.
fun Context.createDayModeContext(): Context {
    return createDayNightModeContext(false)
}

fun Context.createNightModeContext(): Context {
    return createDayNightModeContext(true)
}

// Creates a context whose configuration has its night mode bits replaced by the requested mode
private fun Context.createDayNightModeContext(isNightMode: Boolean): Context {
    val night =
            if (isNightMode) Configuration.UI_MODE_NIGHT_YES
            else Configuration.UI_MODE_NIGHT_NO
    val config =
            Configuration(resources.configuration).also {
                // Clears only the night bits and keeps the other bits, such as the UI mode type,
                // so the new context differs only in day or night.
                it.uiMode = it.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or night
            }
    return createConfigurationContext(config)
}

/**
 * The same helpers under one name, for Java callers and for Kotlin callers that name the holder.
 */
object DayNightUtils {
    @JvmStatic
    fun forceDayNightMode(activity: AppCompatActivity) = activity.forceDayNightMode()

    @JvmStatic
    fun forceDayMode(activity: AppCompatActivity) = activity.forceDayMode()

    @JvmStatic
    fun forceNightMode(activity: AppCompatActivity) = activity.forceNightMode()

    @JvmStatic
    fun isNightMode(context: Context): Boolean = context.isNightMode()

    @JvmStatic
    fun createDayModeContext(context: Context): Context = context.createDayModeContext()
}
