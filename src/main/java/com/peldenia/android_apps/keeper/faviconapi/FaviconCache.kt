package com.peldenia.android_apps.keeper.faviconapi

import android.graphics.Bitmap

/**
 * Cache for the icons.
 */
interface FaviconCache {
    /**
     * Gets the icon from the cache.
     * @param cacheKey The string key under which the icon may be cached.
     * @return The icon from the cache or null if it is not cached.
     */
    fun getIcon(cacheKey: String): Bitmap?

    /**
     * Puts the icon to cache.
     * @param cacheKey The string key under which to cache the icon.
     * @param icon The icon to store into cache.
     */
    fun putIcon(cacheKey: String, icon: Bitmap)
}
