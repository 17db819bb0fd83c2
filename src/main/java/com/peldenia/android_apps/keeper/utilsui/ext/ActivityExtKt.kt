package com.peldenia.android_apps.keeper.utilsui.ext

import android.app.Activity

import androidx.window.layout.WindowMetricsCalculator

/**
 * Whether the current window of this [Activity] is narrower than 600dp.
 */
fun Activity.isCompactWidth(): Boolean {
    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds
    // Bounds are in pixels, so dividing by density gives dp. For example, 1080px at density 2.625
    // is about 411dp, which counts as compact.
    val widthDp = metrics.width() / resources.displayMetrics.density
    return widthDp < 600f
}
