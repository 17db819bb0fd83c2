package com.peldenia.android_apps.keeper.favicon

/**
 * Icon ids for favicon urls: a hash of the url, safe as a cache key and as a file name, so that
 * the url itself is never stored.
 */
object FaviconUtil {
    fun getSecureIconId(url: String): String =
        com.peldenia.android_apps.keeper.faviconapi.FaviconUtil().buildCacheKey(url)
}
