package com.peldenia.android_apps.keeper.httpapi

import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LastModifiedDateHelper {

    @JvmStatic val TAG: String = LastModifiedDateHelper::class.java.simpleName

    /**
     * Parses a Last-Modified HTTP header value into a timestamp in milliseconds.
     *
     * @param lastModified which is in RFC 2822 format with an UNKNOWN timezone (z) OR literally "UNKNOWN"
     * EEE, dd MMM yyyy HH:mm:ss z dow, dd mon year hr:min:sec tz
     *      where dow is day of week, mon is month, tz is timezone
     *e.g. Wed, 15 Nov 1995 04:58:08 GMT
     * @return parsed "last modified" timestamp (in milliseconds) or 0 if unable to parse
     */
    @JvmStatic
    fun parseLastModified(lastModified: String): Long {
        return parseLastModifiedWithLocale(lastModified, locale)
    }

    /**
     * Parses a Last-Modified HTTP header value into a timestamp in milliseconds.
     *
     * @param lastModifiedStr which is in RFC 2822 format (@see parseLastModified())
     * @param locale the locale to use to parse the date from lastModifiedStr
     * @return parsed "last modified" timestamp (in milliseconds) or 0 if unable to parse
     */
    @JvmStatic
    fun parseLastModifiedWithLocale(lastModifiedStr: String, locale: Locale): Long {
        var result: Date? = null
        // Empty input skips parsing and returns 0.
        if (StringUtil.isNotEmpty(lastModifiedStr)) {
            try {
                // Tried first with the user locale, since day and month names depend on locale.
                result = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", locale).parse(lastModifiedStr)
            } catch (e: ParseException) {
                // continue
            }
            // HTTP dates use English names, so "Wed, 15 Nov 1995 04:58:08 GMT" fails under a
            // non-English locale and needs this US retry.
            if (result == null) {
                try {
                    result = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(lastModifiedStr)
                } catch (e: ParseException) {
                    // continue
                }
            }
        }
        // Zero means the value could not be parsed.
        return result?.let { result.time } ?: 0
    }

    /**
     * Read on each access, so a change of user locale takes effect.
     */
    private val locale: Locale
        get() = UserLocale.INSTANCE.locale
}
