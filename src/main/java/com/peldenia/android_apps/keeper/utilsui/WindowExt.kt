/*
 * Chooses the status bar icon appearance from the screen orientation read at call time, so a later
 * configuration change isn't picked up until it is called again.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.content.res.Configuration
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import com.peldenia.android_apps.keeper.utilsui.theme.DayNightUtils

fun Window.applyStatusBarAppearance() {
    val windowInsetsController = WindowInsetsControllerCompat(this, decorView)
    val context = context
    val currentOrientation = context.resources.configuration.orientation

    when (currentOrientation) {
        Configuration.ORIENTATION_LANDSCAPE -> {
            // In landscape, dark icons are requested in day mode and light icons in night mode.
            windowInsetsController.isAppearanceLightStatusBars = !DayNightUtils.isNightMode(context)
        }

        Configuration.ORIENTATION_PORTRAIT -> {
            // Portrait always requests light icons; any other orientation value leaves the
            // appearance unchanged.
            windowInsetsController.isAppearanceLightStatusBars = false
        }
    }
}
