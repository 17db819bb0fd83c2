package com.peldenia.android_apps.keeper.utils

import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.Locale
import java.util.regex.Pattern

object UrlUtils {
    private val goDomainPattern = Pattern.compile(".*\\.go\\.com$")
    /**
     * No dot is needed before the suffix, so any host ending in these letters, such as "telecom",
     * matches.
     */
    private val topLevelDomainPattern = Pattern.compile(".*(aero|arpa|asia|biz|cat|com|coop|mil|mobi|name|net|org|post|pro|tel|travel|xxx)$")
    private val twoPartDomainPattern = Pattern.compile(".*\\.(.*\\..*)")
    private val threePartDomainPattern = Pattern.compile(".*\\.(.*\\..*\\..*)")

    @JvmStatic
    fun getTopLevelDomain(url: String): String {
        if (url.isBlank()) {
            return ""
        }

        var slashed = url.indexOf("//", 0)
        slashed = if (slashed == -1) 0 else slashed + 2
        val slashedTerminal = url.indexOf('/', slashed)
            .takeIf { it >= 0 } ?: url.length
        val portable = url.indexOf(':', slashed)
        val terminal = if (portable <= 0 || portable >= slashedTerminal) slashedTerminal else portable
        val host = url.substring(slashed, terminal)

        // This weird logic is to find the "." before the last one in host
        var start = host.indexOf('.', 0)
        var old = 0
        val stop = host.lastIndexOf('.')
        // Leaves old just past the second-to-last dot: for "mail.example.co.uk" old ends at 13,
        // giving "co.uk"; with one dot or none the loop never runs and the whole host is returned.
        while (start < stop) {
            old = start + 1
            start = host.indexOf('.', old)
        }
        return if (old > 0) {
            host.substring(old)
        } else host
    }

    @JvmStatic
    fun normalizeToHttps(urlCandidate: String): String {
        return normalizeUrl(urlCandidate)
    }

    @JvmStatic
    fun normalizeUrl(urlCandidate: String, keepHttp: Boolean = false): String {
        if (urlCandidate.isBlank()) {
            return ""
        }

        var urlCandidate = urlCandidate.trim().replace(" ", "").replace("\t", "")
        urlCandidate = urlCandidate.replace("\n", "")
        urlCandidate = urlCandidate.replace("\r", "")
        urlCandidate = "(?i)https/".toRegex().replace(urlCandidate, "")
        urlCandidate = "(?i)http/".toRegex().replace(urlCandidate, "")
        urlCandidate = "(?i)http//:".toRegex().replace(urlCandidate, "")

        if (keepHttp) {
            urlCandidate = "(?i)http://".toRegex().replace(urlCandidate, "http://")
            if (urlCandidate.startsWith("http://")) {
                return if (!urlCandidate.startsWith("https://") && !urlCandidate.startsWith("http://")) "https://$urlCandidate" else urlCandidate
            }
        }

        urlCandidate = "(?i)http://".toRegex().replace(urlCandidate, "")
        urlCandidate = "(?i)http:/".toRegex().replace(urlCandidate, "")
        return if (!urlCandidate.startsWith("https://")) "https://$urlCandidate" else urlCandidate
    }

    @JvmStatic
    fun extractHost(urlText: String?): String? {
        if (urlText.isNullOrBlank()) return null
        val fullUrlText = if (!urlText.lowercase(Locale.getDefault()).startsWith("http")) "https://$urlText" else urlText
        return try {
            val fullUrl = URL(fullUrlText)
            val uri = URI(
                    fullUrl.protocol,
                    fullUrl.host,
                    fullUrl.path,
                    fullUrl.query
            )
            getBaseDomain(uri.host)
        } catch (e: URISyntaxException) {
            null
        } catch (e: MalformedURLException) {
            null
        }
    }

    @JvmStatic
    fun getHostAndPath(url: String?): String? {
        if (url.isNullOrBlank()) {
            return null
        }

        try {
            val uri = URI(url)
            return (uri.host ?: "") + (uri.path ?: "")
        } catch (e: URISyntaxException) {
            return null
        }
    }

    @JvmStatic
    fun getSiteName(domain: String): String {
        var domain = domain
        if (domain.contains("://")) {
            domain = domain.substring(domain.indexOf("://", 0) + 3)
        }
        var site = domain
        val slash = domain.indexOf('/', 0)
        if (slash >= 0) {
            site = domain.substring(0, slash)
        }
        val dot = site.lastIndexOf('.')
        if (dot >= 0) {
            site = site.substring(0, dot)
        }
        return if (site.startsWith("www.")) {
            site.substring(4)
        } else site
    }

    fun getBaseDomain(domain: String?): String? {
        if (domain.isNullOrBlank()) {
            return null
        }

        var baseDomain: String
        baseDomain = if (!goDomainPattern.matcher(domain).matches() && topLevelDomainPattern.matcher(domain).matches()) {
            twoPartDomainPattern.matcher(domain).replaceAll("$1")
                .replace("www.", "")
        } else {
            threePartDomainPattern.matcher(domain).replaceAll("$1")
                .replace("www.", "")
        }

        var parts = baseDomain.split("/".toRegex())
        parts = parts.dropLastWhile { it.isEmpty() }
        return when {
            parts.isEmpty() -> domain
            parts[0].contains("http") && parts.size >= 3 -> parts[2]
            else -> parts[0]
        }
    }

}
