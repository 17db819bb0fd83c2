/*
 * Normalizes web domains by adding or stripping the URL scheme, and uses Guava's public-suffix
 * rules to validate a domain or reduce it to its registrable part.
 */
package com.peldenia.android_apps.keeper.utils

import android.net.Uri

import com.google.common.net.InternetDomainName

object GuavaUtil {

    fun getDomainWithProtocol(webDomain: String): String {
        return if (webDomain.startsWith("http:") || webDomain.startsWith("https:")) {
            webDomain
        } else {
            "https://$webDomain"
        }
    }

    fun removeProtocol(domainWithProtocol: String): String {
        // Blank input comes back unchanged. A URI with no host gives an empty string.
        if (domainWithProtocol.isBlank()) return domainWithProtocol
        return Uri.parse(domainWithProtocol).host ?: ""
    }

    // Walks up the domain hierarchy until the top private domain is reached
    fun getCanonicalDomain(domain: String): String? {
        var intDomain: InternetDomainName? = InternetDomainName.from(domain)
        // For example, a.b.example.co.uk climbs to example.co.uk.
        while (intDomain != null && !intDomain.isTopPrivateDomain && intDomain.hasParent()) {
            intDomain = intDomain.parent()
        }
        return intDomain?.toString()
    }

    fun isValidWebDomain(domain: String): Boolean {
        return InternetDomainName.isValid(domain)
    }
}
