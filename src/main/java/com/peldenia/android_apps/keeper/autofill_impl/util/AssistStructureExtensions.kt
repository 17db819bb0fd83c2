package com.peldenia.android_apps.keeper.autofill_impl.util

import android.app.assist.AssistStructure

/**
 * Extension function to get the number of window nodes in the assist structure.
 * If retrieving the window node count throws an [IllegalStateException], returns 0.
 */
fun AssistStructure.windowNodeCountOrZero(): Int {
    // Reading windowNodeCount can throw IllegalStateException; callers then see zero windows
    // instead of a crash.
    return try {
        windowNodeCount
    } catch (e: IllegalStateException) {
        0
    }
}
