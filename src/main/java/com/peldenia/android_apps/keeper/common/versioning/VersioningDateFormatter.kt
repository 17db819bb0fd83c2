/*
 * Builds localized "date at time" strings for record versioning by filling the "XXX" and "YYY"
 * placeholders of a string resource with a formatted date and a short time. Both public entry
 * points choose a fixed resource and hand off to a shared helper: one uses a month-name date
 * pattern, the other an all-numeric one. The locale is read from UserLocale on every call, so the
 * formatters are rebuilt each time and follow the current user locale.
 */
package com.peldenia.android_apps.keeper.common.versioning

import android.icu.text.DateFormat
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import java.util.Date
import java.util.Locale

/**
 * Formats dates for use in records versioning.
 */
class VersioningDateFormatter(private val resourceProvider: ResourceProvider) {

    /**
     * Fills the date_at_time resource using the month-name pattern.
     */
    fun formatDateAtTime(timestamp: Long): String = formatDateAndTime(
        R.string.date_at_time,
        timestamp,
        resourceProvider
    )

    /**
     * Fills the deleted_shortdate_at_time resource using the numeric pattern.
     */
    fun formatDeletedDateAtTime(timestamp: Long): String = formatNumericDateAndTime(
        R.string.deleted_shortdate_at_time,
        timestamp,
        resourceProvider
    )

    fun formatDateAndTime(@StringRes dateAtTimeString: Int, timestamp: Long, resourceProvider: ResourceProvider): String {
        val date = Date(timestamp)

        val locale: Locale = UserLocale.getLocale()
        // The pattern and the user locale go to ICU's getPatternInstance, so the month name is
        // localized rather than fixed to English.
        val dateFormatter = DateFormat.getPatternInstance("MMM d, yyyy", locale)

        val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, locale)

        // The string resource holds "XXX" for the date and "YYY" for the time
        var formattedDateTime =  resourceProvider.getString(dateAtTimeString)
        formattedDateTime = formattedDateTime.replace("XXX", dateFormatter.format(date))
        // String.replace changes every occurrence, and a resource with no placeholder comes back
        // unchanged.
        formattedDateTime = formattedDateTime.replace("YYY", timeFormatter.format(date))

        return formattedDateTime
    }

    fun formatNumericDateAndTime(@StringRes dateAtTimeString: Int, timestamp: Long, resourceProvider: ResourceProvider): String {
        val date = Date(timestamp)

        val locale: Locale = UserLocale.getLocale()
        // Same steps as the month-name variant, but the date is rendered all-numeric.
        val dateFormatter = DateFormat.getPatternInstance("MM/dd/yyyy", locale)

        val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, locale)

        var formattedDateTime = resourceProvider.getString(dateAtTimeString)
        formattedDateTime = formattedDateTime.replace("XXX", dateFormatter.format(date))
        formattedDateTime = formattedDateTime.replace("YYY", timeFormatter.format(date))

        return formattedDateTime
    }
}
