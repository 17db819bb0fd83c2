/*
 * Converts a dp length to pixels through the display density, so 8dp at density 2.0 yields 16px.
 */
package com.peldenia.android_apps.keeper.utilsui.ext

import android.content.Context
import android.util.TypedValue

fun Context.dpToPx(dp: Float): Float {
    val metrics = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
}
