/*
 * Turns a URL into a lowercase cache key of at most 64 characters. The UTF-8 bytes are hashed with
 * HashUtil, encoded as URL-safe Base64 without padding or line breaks, lowercased, then cut to 64
 * characters. A shorter encoding is kept whole.
 */
package com.peldenia.android_apps.keeper.faviconapi

import android.util.Base64
import com.peldenia.android_apps.keeper.encryption.HashUtil

class FaviconUtil {
    fun buildCacheKey(url: String): String {
        val urlBytes = url.toByteArray()
        val hashBytes = HashUtil.hash(urlBytes)
        val base64Hash = Base64.encodeToString(hashBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val lowerCaseId = base64Hash.lowercase()
        val maxSafeFilenameLength = 64
        val truncatedId = lowerCaseId.substring(0, minOf(lowerCaseId.length, maxSafeFilenameLength))
        return truncatedId
    }
}
