/*
 * Stateless helpers that turn record values into short tokens. They split display dates and free
 * text, turn an epoch timestamp into year, month and day strings, and trim emails and URLs down to
 * their local part or domain name.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.utils.UrlUtils
import java.util.Calendar

internal object PasswordUserInputTokens {
    // `/`, `-`, `.`, and `space` are treated identically (any run of them is one
    // separator). Every other character — including `,` `_` `:` `'` — stays inside a
    // token.
    private val SEPARATORS_REGEX = Regex("[/\\-. ]+")
    private val WHITESPACE_REGEX = Regex("\\s+")

    /**
     * "12 - 3/4" splits into "12", "3" and "4". The empty piece that a leading separator produces
     * is dropped by the filter.
     */
    fun tokenizeDate(displayDate: String): List<String> =
        displayDate.split(SEPARATORS_REGEX).filter { it.isNotBlank() }

    /**
     * Uses the default time zone of Calendar.getInstance(). Calendar.MONTH is zero-based, so one
     * is added, and no zero padding is applied: the fifth month yields "5".
     */
    fun dateTokens(epochMs: Long): List<String> {
        val calendar = Calendar.getInstance().apply { timeInMillis = epochMs }
        return listOf(
            calendar.get(Calendar.YEAR).toString(),
            (calendar.get(Calendar.MONTH) + 1).toString(),
            calendar.get(Calendar.DAY_OF_MONTH).toString()
        )
    }

    /**
     * Any run of whitespace, including tabs and newlines, counts as one break, and blank edge
     * pieces are dropped.
     */
    fun tokenizeWords(value: String): List<String> =
        value.split(WHITESPACE_REGEX).filter { it.isNotBlank() }

    /**
     * Cuts at the first '@', so "ab@cd@ef" gives "ab". Input with no '@' is returned whole.
     */
    fun stripEmailDomain(value: String): String {
        val atIndex = value.indexOf('@')
        return if (atIndex >= 0) value.substring(0, atIndex) else value
    }

    /**
     * Uses the raw string when no host can be extracted, then drops the last dot-separated label:
     * "a.b.c" gives "a.b". With no dot, or only a dot at index 0, the host is returned unchanged.
     */
    fun extractDomainName(url: String): String {
        if (url.isBlank()) return ""
        val host = UrlUtils.extractHost(url) ?: url
        val dotIndex = host.lastIndexOf('.')
        return if (dotIndex > 0) host.substring(0, dotIndex) else host
    }
}
