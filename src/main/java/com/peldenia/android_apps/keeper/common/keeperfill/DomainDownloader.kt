/*
 * Maps an Android package name to the web domains it belongs to, first from rows cached in the
 * package_domain_mapping table and otherwise by scraping a lookup page. On a cache miss the web
 * path runs in order: a per-package back-off check, loading a JSON config through
 * FetchDomainConfigTask, fetching the page named by the config's url template, and extracting
 * domains from elements chosen by its query, attribute and param keys. Found domains are stored
 * one row each, and failures are tracked in the same table as failed_attempt and failed_timestamp.
 * The companion functions reduce a URL or host to its last two or three host labels.
 */
package com.peldenia.android_apps.keeper.common.keeperfill

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.webkit.URLUtil
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.http.HttpUtils
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import com.peldenia.android_apps.keeper.utils.IOUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.HttpStatusException
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class DomainDownloader @Inject constructor(context: Context) {

    companion object {
        /**
         * The lookup URL's scheme and host must fully match these case-insensitive, anchored
         * regexes, so only https and exactly play.google.com pass; a host such as
         * m.play.google.com is rejected.
         */
        private val WhitelistedConfigProtocolSchemes = listOf(
            "(?i)^https$"
        )

        private val WhitelistedConfigHostnames = listOf(
            // lookup urls from the config must point to this hostname
            "(?i)^play\\.google\\.com$"
        )

        private const val WEB_LOOKUP_MAX_TRIES = 10
        /**
         * 10 * 60 * 60 seconds is ten hours, or 36,000,000 ms. shouldDownloadConfig multiplies it
         * by the failure count, so the wait grows by ten hours per failed lookup.
         */
        private val WEB_LOOKUP_DELAY_TRY_MILLISECONDS =
            secondsToMilliSeconds(10 * 60 * 60.toLong())

        /**
         * Hosts ending in .go.com skip the two-label branch and keep three labels, so a.x.go.com
         * becomes x.go.com rather than go.com.
         */
        private val GO: Pattern =
            Pattern.compile(".*\\.go\\.com$")
        /**
         * Matches any string that ends in one of these letter runs, with no dot required before
         * them, and selects the branch that keeps only the last two labels.
         */
        private val SINGLE_SEGMENT_TLDS: Pattern =
            Pattern.compile(".*(aero|arpa|asia|biz|cat|com|coop|mil|mobi|name|net|org|post|pro|tel|travel|xxx)$")
        private val SINGLE_SEGMENT_TLDS_STRIP_SUBDOMAIN: Pattern =
            Pattern.compile(".*\\.(.*\\..*)")
        /**
         * The leading .* is greedy, so the group captures the last three labels:
         * a.shop.example.co.uk becomes example.co.uk. A string with fewer than three dots does not
         * match and is left unchanged.
         */
        private val MULTI_SEGMENT_TLDS_STRIP_SUBDOMAIN: Pattern =
            Pattern.compile(".*\\.(.*\\..*\\..*)")

        private fun secondsToMilliSeconds(sec: Long): Long {
            return sec * 1000
        }

        @JvmStatic
        fun removeSubDomains(aUrl: String?): String? {

            if (aUrl.isNullOrBlank()) {
                return null
            }

            var url: String

            if (!GO.matcher(aUrl).matches() && SINGLE_SEGMENT_TLDS.matcher(aUrl).matches()) {
                url = SINGLE_SEGMENT_TLDS_STRIP_SUBDOMAIN.matcher(aUrl).replaceAll("$1")
                url = url.replace("www.", "")
            } else {
                url = MULTI_SEGMENT_TLDS_STRIP_SUBDOMAIN.matcher(aUrl).replaceAll("$1")
                url = url.replace("www.", "")
            }

            val nonEmptySplits = url.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
            return if (nonEmptySplits[0].contains("http") && nonEmptySplits.size > 2) {
                // scheme://hostname/contextname
                nonEmptySplits[2]
            } else {
                // scheme://hostname
                nonEmptySplits[0]
            }
        }

        const val CONFIG_FILE_PATH = "gp-package-domain.json"

        @JvmStatic
        fun getDomainFromUrl(aUrl: String?): String? {

            if (aUrl.isNullOrBlank()) {
                return null
            }

            // prefix a scheme so the url can be parsed
            val url = if (!aUrl.lowercase(Locale.getDefault()).startsWith("http")) {
                "https://$aUrl"
            } else {
                aUrl
            }

            // A malformed URL returns null from the inner catch, and a URISyntaxException from the
            // URI rebuild falls through to the final null.
            try {
                val uri = try {
                    URL(url)
                } catch (e: MalformedURLException) {
                    return null
                }

                return removeSubDomains(URI(uri.protocol, uri.host, uri.path, uri.query).host)
            } catch (e: URISyntaxException) {
                // not a parseable url
            }

            return null
        }
    }

    private val context: WeakReference<Context?>

    /**
     * Only the application context is kept, and only weakly, since the intermediate reference is
     * dereferenced at once. Once it is cleared, each method returns an empty set, empty map or
     * null without touching the database or network.
     */
    init {
        val weakRef = WeakReference(context)
        this.context = WeakReference(weakRef.get()?.applicationContext)
    }

    fun getDomain(packageName: String?): Set<String> {

        if (packageName == null) {
            return emptySet()
        }

        if (context.get() == null) {
            return emptySet()
        }

        // getDomainFromDBCache already drops blank values, so any non-empty cache result is
        // returned with no web lookup and no failure bookkeeping.
        val domainsFromDBCache = getDomainFromDBCache(packageName)

        if (domainsFromDBCache.any { it.isNotBlank() }) {
            return domainsFromDBCache
        }

        return getDomainFromWebLookup(packageName)
    }

    private fun getDomainFromWebLookup(appName: String): Set<String> {

        val localContext = context.get() ?: return emptySet()

        // The back-off check comes before the config download, so a package that failed recently
        // or has reached the maximum tries costs no network traffic.
        if (!shouldDownloadConfig(appName)) {
            return emptySet()
        }

        val config = readConfig() ?: return emptySet()
        val urlDocument = getUrlDocument(appName, config)

        // A null document means offline, a rejected lookup URL or a failed fetch. getUrlDocument
        // records its own counts for the offline and 404 cases, and this early return skips the
        // failure increment in the finally block below.
        if (urlDocument == null) {
            return emptySet()
        }

        var urls = emptySet<String>()

        try {
            urls = getUrlList(urlDocument, config)

            // no urls found
            if (urls.isEmpty()) {
                return urls
            }

            // store each found domain
            urls.forEach {
                val values = ContentValues()
                values.put("app_package", appName)
                values.put("domain", it)

                Database.getDB(localContext).insert(
                    "package_domain_mapping",
                    null,
                    values
                )
            }

        } catch (e: URISyntaxException) {
            // no domains parsed
        } catch (json: JSONException) {
            // no domains parsed
        } finally {
            // The finally block also runs for the empty-result return above and after the caught
            // parse errors, so each of those adds one failed attempt and refreshes
            // failed_timestamp.
            if (urls.isEmpty()) {
                incrementWebDocumentFailed(appName, IncrementFailedCount.ONE)
            }
        }

        return urls
    }

    private fun getUrlList(document: Document, config: JSONObject): Set<String> {
        val urls = mutableSetOf<String>()

        val urlElements = document.select(config.getString("query"))

        for (urlElement in urlElements) {

            // step: 1
            // get the value of the attribute named by the remote json config
            var urlString = urlElement.attr(config.getString("attribute"))

            if (urlString.contains("\u0020")) {
                // strip surrounding whitespace and control characters
                urlString = urlString.trim { it <= ' ' }
            }

            // An element whose value is not a valid URI is skipped; the remaining elements are
            // still scanned.
            val uri = try {
                URI(urlString)
            } catch (e: URISyntaxException) {
                continue
            }
            val params = HttpUtils.parse(uri, EncryptionConstants.UTF8.name())

            // This is break, not continue: the first mailto link ends the scan, so elements after
            // it are never examined.
            if (urlString.startsWith("mailto")) {
                break
            }

            if (config.has("param")) {
                // step: 2
                // extract the configured parameter from the uri 'params' object
                var domainFound = false
                // Only the first pair with the configured name that yields a non-blank domain is
                // used, and the set collapses duplicate domains found across elements.
                for (pair in params) {
                    if (config.getString("param") != pair.name) {
                        continue
                    }

                    // step: 3
                    val domain = getDomainFromUrl(pair.value?.trim())
                    if (!domain.isNullOrBlank()) {
                        urls.add(domain)
                        domainFound = true
                        break
                    }
                }

                if (!domainFound) {
                    val uriDomain = getDomainFromUrl(urlString)
                    if (!uriDomain.isNullOrBlank()) {
                        urls.add(uriDomain)
                    }
                }
            }
        }
        return urls
    }

    /**
     * These are the amounts added to failed_attempt. ONE counts a single failure, and MAX adds
     * WEB_LOOKUP_MAX_TRIES so shouldDownloadConfig refuses from then on. NONE leaves the count
     * unchanged but still stamps failed_timestamp, creating a row with count 0 if none exists.
     */
    private enum class IncrementFailedCount {
        ONE,
        MAX,
        NONE
    }

    /**
     * Example: three failures with the last at time T block lookups until T plus 30 hours. Ten or
     * more failures block them regardless of time, and a stored count of 0, as written for offline
     * attempts, allows the lookup.
     */
    private fun shouldDownloadConfig(appName: String): Boolean {
        val results = getWebDocumentFailed(appName)

        // we have not failed
        if (results.isEmpty()) {
            return true
        }

        val failedAttempt = results["failed_attempt"]
        val failedTimestamp = results["failed_timestamp"]

        val failedDate = if (failedTimestamp == null) {
            Date()
        } else {
            // failed_timestamp is stored in seconds, so it is converted back to milliseconds
            // before the comparison.
            Date(secondsToMilliSeconds(failedTimestamp.toLong()))
        }

        // the delay grows with each failed attempt; stop after the maximum number of tries
        if (failedAttempt != null && failedAttempt > 0) {

            val failedThreshold: Long = failedAttempt * WEB_LOOKUP_DELAY_TRY_MILLISECONDS

            if (Date().before(Date(failedDate.time + failedThreshold)) || failedAttempt >= WEB_LOOKUP_MAX_TRIES) {
                return false
            }
        }

        return true
    }

    /**
     * Reads only the first row for the package. It returns an empty map when no row exists, which
     * callers treat as never having failed.
     */
    private fun getWebDocumentFailed(appName: String): Map<String, Int> {

        val localContext = context.get() ?: return emptyMap()

        var cursor: Cursor? = null
        val results = mutableMapOf<String, Int>()

        try {
            cursor = Database.getDB(localContext).query(
                "package_domain_mapping",
                arrayOf(
                    "failed_attempt",
                    "failed_timestamp",
                ),
                "app_package = ?",
                arrayOf(appName),
                null,
                null,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                results["failed_attempt"] = cursor.getInt(0)
                results["failed_timestamp"] = cursor.getInt(1)
            }
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }

        return results
    }

    private fun incrementWebDocumentFailed(
        appName: String,
        incrementFailed: IncrementFailedCount
    ) {
        val localContext = context.get() ?: return

        var incrementFailedConstant = when (incrementFailed) {
            IncrementFailedCount.ONE -> 1
            IncrementFailedCount.MAX -> WEB_LOOKUP_MAX_TRIES
            IncrementFailedCount.NONE -> 0
        }

        // The new count is the stored count plus the increment, so a stored 2 with ONE becomes 3.
        val results = getWebDocumentFailed(appName)
        if (results.isNotEmpty()) {
            val currentValue = results["failed_attempt"]
            if (currentValue != null) {
                incrementFailedConstant += currentValue
            }
        }

        val values = ContentValues()
        values.put("app_package", appName)
        values.put(
            "failed_timestamp",
            milliSecondsToSeconds(Date().time)
        )

        // without a stored record a new row is inserted, otherwise the existing row is updated
        if (results.isEmpty()) {

            values.put(
                "failed_attempt",
                incrementFailedConstant
            )

            Database.getDB(localContext).insert(
                "package_domain_mapping",
                null,
                values
            )

        } else {

            values.put(
                "failed_attempt",
                incrementFailedConstant
            )

            // The update applies to every row for this package, so all of them carry the same
            // count and timestamp.
            Database.getDB(localContext).update(
                "package_domain_mapping",
                values,
                "app_package = ?",
                arrayOf(appName)
            )
        }
    }

    /**
     * Takes a millisecond value despite the parameter name and truncates it to whole seconds as an
     * Int, the unit failed_timestamp is stored in.
     */
    private fun milliSecondsToSeconds(seconds: Long): Int {
        return (seconds / 1000).toInt()
    }

    /**
     * Outcomes differ by cause. Offline stamps the time without counting, and a 404 marks the
     * package as exhausted. A rejected scheme or host, other HTTP errors, IO errors or a config
     * without url all return null with no count change.
     */
    private fun getUrlDocument(appName: String, config: JSONObject): Document? {

        val localContext = context.get() ?: return null
        val networkStatus = NetworkStatus(localContext)

        try {
            if (!networkStatus.isOnline) {
                incrementWebDocumentFailed(appName, IncrementFailedCount.NONE)
                return null
            }

            val configUrl = config.getString("url")
            // The config url is a format string whose placeholder is filled with the package name.
            // A missing url key throws JSONException, which is caught below.
            val lookupUrl = String.format(configUrl, appName)

            // ensure that a trivial type of malicious config json is mitigated
            // make sure query url is well-formed and http scheme is secure
            if (!isValidConfigHostname(lookupUrl)) {
                return null
            }

            if (!isValidConfigProtocolScheme(lookupUrl)) {
                return null
            }

            return Jsoup.connect(lookupUrl).execute().parse()

        } catch (e: HttpStatusException) {

            // HttpStatusException is an IOException, so it has to be caught before the IOException
            // clause for this 404 case to be reached.
            if (e.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                // max value, don't download again
                incrementWebDocumentFailed(appName, IncrementFailedCount.MAX)
            }
        } catch (e: IOException) {
            // lookup failed
        } catch (e: JSONException) {
            // config has no usable url
        }

        return null
    }

    /**
     * Returns every non-blank domain stored for the package. Failure-tracking rows carry no domain
     * value and are skipped by the blank check.
     */
    private fun getDomainFromDBCache(appName: String): Set<String> {

        val localContext = context.get() ?: return emptySet()

        var cursor: Cursor? = null
        val results = mutableSetOf<String>()

        try {
            cursor = Database.getDB(localContext).query(
                "package_domain_mapping",
                arrayOf("domain"),
                "app_package = ?",
                arrayOf(appName),
                null,
                null,
                null
            )

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val domain = cursor.getString(0)
                    if (!domain.isNullOrBlank()) {
                        results.add(domain)
                    }
                }
            }
        } finally {
            cursor?.close()
        }

        return results
    }

    /**
     * Returns null when the context is gone, when FetchDomainConfigTask reports no current copy
     * within one week, or when the file cannot be read or parsed as JSON.
     */
    private fun readConfig(): JSONObject? {

        val localContext = context.get() ?: return null

        var inputStream: FileInputStream? = null
        var outputStream: ByteArrayOutputStream?
        var config: JSONObject? = null

        try {

            val configFile = File(localContext.filesDir, CONFIG_FILE_PATH)
            val configFetcherTask = FetchDomainConfigTask(localContext)

            // one week in milliseconds
            val isLatest =
                configFetcherTask.downloadConfig(
                    CONFIG_FILE_PATH,
                    604800000L
                )

            if (!isLatest) {
                return null
            }

            inputStream = FileInputStream(configFile)
            outputStream = ByteArrayOutputStream()

            IOUtils.copy(inputStream, outputStream)
            config = JSONObject(outputStream.toString(StandardCharsets.UTF_8.name()))

        } catch (ex1: IOException) {
            // config file could not be read
        } catch (ex2: JSONException) {
            // config file is not valid json
        } finally {
            IOUtils.close(inputStream)
        }

        return config
    }

    /**
     * Requires URLUtil.isValidUrl first, then matches the parsed scheme against the whitelist. A
     * null scheme is rejected.
     */
    private fun isValidConfigProtocolScheme(url: String): Boolean {

        if (!URLUtil.isValidUrl(url)) {
            return false
        }

        val scheme = Uri.parse(url).scheme

        if (scheme == null) {
            return false
        } else {
            for (pattern in WhitelistedConfigProtocolSchemes) {
                if (scheme.matches(pattern.toRegex())) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Accepts only a host that fully matches the whitelist, so a formatted url pointing anywhere
     * but play.google.com is never fetched.
     */
    private fun isValidConfigHostname(url: String): Boolean {

        if (!URLUtil.isValidUrl(url)) {
            return false
        }

        val hostname = Uri.parse(url).host

        if (hostname == null) {
            return false
        } else {
            for (pattern in WhitelistedConfigHostnames) {
                if (hostname.matches(pattern.toRegex())) {
                    return true
                }
            }
        }

        return false
    }
}
