package com.peldenia.android_apps.keeper.utilsui.ext

import android.content.Context
import android.util.TypedValue

/**
 * Convert dp to Px
 */
fun Context.dpToPx(dp: Float): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp, resources.displayMetrics
    )
