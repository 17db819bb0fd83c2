package com.peldenia.android_apps.keeper.favicon

import android.graphics.Bitmap

/**
 * A favicon lookup either succeeds with a bitmap and its source, or fails.
 */
sealed class FaviconResult {
    class Success(val icon: Bitmap, val iconSource: IconSource): FaviconResult()
    object Failure: FaviconResult()

    enum class IconSource {
        CACHE,
        NETWORK
    }
}
