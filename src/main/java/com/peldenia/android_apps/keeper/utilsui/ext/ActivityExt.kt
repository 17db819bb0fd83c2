package com.peldenia.android_apps.keeper.utilsui.ext

import android.app.Activity
import androidx.window.layout.WindowMetricsCalculator

// True when the current window is narrower than 600dp.
fun Activity.isCompactWidth(): Boolean {
    val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    // Bounds are in pixels, so divide by density to get dp. For example, 1080px at density 2.625
    // is about 411dp, which counts as compact.
    val widthDp = windowMetrics.bounds.width() / this.resources.displayMetrics.density
    return widthDp < 600f
}
