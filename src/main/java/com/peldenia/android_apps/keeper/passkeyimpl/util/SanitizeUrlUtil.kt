package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.utils.GuavaUtil

object SanitizeUrlUtil {
    /**
     * Strips the protocol and returns the registrable domain (public suffix plus one label).
     * Returns the input unchanged if it is blank or cannot be resolved.
     */
    fun getCanonicalDomain(url: String): String {
        if (url.isBlank()) return url
        var tld = url
        try {
            // Any input starting with "http", including "https", is treated as having a protocol.
            // If resolution throws, the original input is returned.
            val subdomain = if (url.startsWith("http")) GuavaUtil.removeProtocol(url) else url
            tld = GuavaUtil.getCanonicalDomain(subdomain) ?: url
        } catch (e: Exception) {
        }
        return tld
    }
}
