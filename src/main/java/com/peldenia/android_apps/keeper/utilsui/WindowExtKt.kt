/*
 * Picks status bar icon colours from orientation and day/night mode.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.content.res.Configuration
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import com.peldenia.android_apps.keeper.utilsui.theme.DayNightUtils

/**
 * Sets the status bar icon appearance from the current orientation and day/night mode.
 * */
fun Window.updateStatusBarAppearance() {
    WindowInsetsControllerCompat(this, decorView).apply {
        val configuration = context.resources.configuration
        // Landscape asks for dark icons by day and light ones at night, and portrait always asks
        // for light icons. Other orientations leave them unchanged.
        when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                isAppearanceLightStatusBars = !DayNightUtils.isNightMode(context)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                isAppearanceLightStatusBars = false
            }
        }
    }
}
