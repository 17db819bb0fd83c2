package com.peldenia.android_apps.keeper.faviconapi

import android.graphics.Bitmap

/**
 * Failure has no reason: being offline, a skip for backoff and a failed download all give the same
 * result.
 */
sealed class FaviconResult {

    enum class IconSource {
        CACHE,
        NETWORK
    }

    /**
     * Success result with the icon and its source
     */
    class Success(
        val icon: Bitmap,
        val iconSource: IconSource
    ) : FaviconResult()

    /**
     * Download failure result
     */
    data object Failure : FaviconResult()
}
