/*
 * Converts record field values between stored and displayed text: epoch millis to and from
 * MM/dd/yyyy in UTC, card expiry between four- and two-digit years, file sizes, full names,
 * account types and the created-date label. Formats are built on each call, so the class holds no
 * state beyond its two injected helpers. Failures fall back to empty text, "-", null or the
 * unchanged input instead of throwing.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import android.icu.text.DateFormat
import android.icu.util.TimeZone
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.utils.FileUtils
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FieldDataConverter(
    private val resourceProvider: ResourceProvider,
    private val userLocale: UserLocale
) {

    fun formatDate(dateInMillis: Long?): String {
        if (dateInMillis == null) return ""
        val dateFormat = DateFormat.getPatternInstance("MM/dd/yyyy", userLocale.locale)
        // UTC here and in parseDate keeps a round trip stable: a date parsed to midnight UTC
        // formats back to the same day in any device zone.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            dateFormat.format(dateInMillis)
        } catch (e: ParseException) {
            ""
        }
    }

    fun formatFileSize(fileSize: Long): String {
        return FileUtils.formatFileSize(fileSize)
    }

    /**
     * Input that doesn't match MM/yyyy is returned unchanged, so values that are already short or
     * free-form pass through.
     */
    fun shortenExpiryDate(date: String): String {
        val locale = userLocale.locale
        val inputFormat = SimpleDateFormat("MM/yyyy", locale)
        val outputFormat = SimpleDateFormat("MM/yy", locale)
        return try {
            inputFormat.parse(date)?.let { outputFormat.format(it) } ?: date
        } catch (e: ParseException) {
            date
        }
    }

    fun formatCreatedDate(dateValue: String): String {
        // Every "XXX" in the localized template is replaced by the value.
        return resourceProvider.getString(R.string.created_date_xxx).replace("XXX", dateValue)
    }

    /**
     * Parts are joined with single spaces and never trimmed, so ("A", "", "B") gives "A  B".
     */
    fun joinFullName(first: String, middle: String, last: String): String {
        return "${first} ${middle} ${last}"
    }

    /**
     * "Other" defers to the free-text type, which becomes empty when it is null; a null type gives
     * ""; any other value is returned as is.
     */
    fun resolveAccountType(type: String?, otherType: String?): String {
        return when {
            type == "Other" -> otherType.orEmpty()
            type == null -> ""
            else -> type
        }
    }

    fun expandExpiryDate(date: String): String {
        val locale = userLocale.locale
        // SimpleDateFormat places a two-digit year in a century window around the current time
        // before it is written with four digits.
        val inputFormat = SimpleDateFormat("MM/yy", locale)
        val outputFormat = SimpleDateFormat("MM/yyyy", locale)
        return try {
            inputFormat.parse(date)?.let { outputFormat.format(it) } ?: date
        } catch (e: ParseException) {
            date
        }
    }

    fun parseDate(dateFormat: String): Long? {
        // Blank input and text that doesn't match the pattern both give null.
        if (dateFormat.isBlank()) return null
        val format = DateFormat.getPatternInstance("MM/dd/yyyy", userLocale.locale)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(dateFormat).time
        } catch (e: ParseException) {
            null
        }
    }

    fun formatDateTime(dateValue: Long?): String {
        // A null time still produces the created label, with "-" as its value.
        val formattedDate = if (dateValue == null) {
            "-"
        } else {
            val format = SimpleDateFormat("MM/dd/yy, h:mm a", Locale.getDefault())
            try {
                format.format(Date(dateValue))
            } catch (e: ParseException) {
                "-"
            }
        }
        return formatCreatedDate(formattedDate)
    }
}
