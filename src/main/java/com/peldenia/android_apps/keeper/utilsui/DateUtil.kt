/*
 * Turns date strings and epoch timestamps into display text: a static converter between two
 * patterns, a date and time pair, and two relative "ago" labels. Both relative methods accept
 * seconds or milliseconds and measure the gap to the current clock. Each picks a string resource
 * by size of gap and puts a whole count where the resource holds the XXX placeholder.
 * formatRelativeTime reads strings through a ResourceProvider and switches to formatDateAndTime
 * after a day, while formatTimeAgo reads from the stored Context and scales up to months and
 * years.
 */
package com.peldenia.android_apps.keeper.utilsui

import android.content.Context
import android.icu.text.DateFormat
import com.peldenia.android_apps.keeper.resources.R
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtil(private val context: Context) {
    companion object {
        // Re-formats dateString from fromFormat to toFormat; returns "" when it is blank or cannot be parsed.
        @JvmStatic
        fun reformatDate(
            locale: Locale,
            dateString: String?,
            fromFormat: String,
            toFormat: String
        ): String {
            if (dateString.isNullOrBlank()) return ""
            // Both formatters share one locale, so month or day names are read and written in that
            // language.
            val parseFormat = SimpleDateFormat(fromFormat, locale)
            val formatFormat = SimpleDateFormat(toFormat, locale)
            return try {
                parseFormat.parse(dateString)?.let { formatFormat.format(it) } ?: ""
            } catch (e: ParseException) {
                ""
            }
        }
    }

    /**
     * The date always uses the fixed numeric pattern M/d/yy whatever the locale's usual order,
     * while the time uses the locale's short style; the locale comes from UserLocale, not from the
     * Context.
     */
    fun formatDateAndTime(time: Long): Pair<String, String> {
        val date = Date(time)
        val locale = UserLocale.INSTANCE.locale
        val datePattern = "M/d/yy"
        val simpleDateFormat = DateFormat.getPatternInstance(datePattern, locale)
        val simpleTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale)

        val formattedDate = simpleDateFormat.format(date)
        val formattedTime = simpleTimeFormat.format(date)

        return Pair(formattedDate, formattedTime)
    }

    /**
     * Returns null for a stamp in the future or not above zero, so callers must handle a missing
     * label.
     */
    fun formatRelativeTime(timestamp: Long, resourceProvider: ResourceProvider): String? {
        // Values below 1e12 count as seconds: 1_700_000_000 becomes 1_700_000_000_000 ms, while
        // 1_700_000_000_000 is kept as it is.
        val recordStamp = if (timestamp < 1_000_000_000_000L) {
            timestamp * 1000 // Convert to milliseconds if timestamp is in seconds
        } else {
            timestamp
        }
        val now = System.currentTimeMillis()
        val oneMinute = 60_000L
        val oneHour = 60 * oneMinute
        val oneDay = 24 * oneHour
        val isInFuture = recordStamp > now
        if (!isInFuture && recordStamp > 0) {
            val difference = now - recordStamp
            return when {
                difference < oneMinute -> {
                    resourceProvider.getString(R.string.Just_Now_Capitalized)
                }

                difference < 2 * oneMinute -> {
                    resourceProvider.getString(R.string.minute_ago)
                }

                difference < oneHour -> {
                    // Integer division truncates to whole minutes: a gap of 150_000 ms misses the
                    // two-minute bucket above and gives 2.
                    val x = (difference / oneMinute).toString()
                    resourceProvider.getString(R.string.minutes_ago)
                        .replace("XXX", x)
                }

                difference < 2 * oneHour -> {
                    resourceProvider.getString(R.string.hour_ago)
                }

                difference < oneDay -> {
                    // Hours truncate the same way, so a gap of 5.9 hours reads as 5.
                    val x = (difference / oneHour).toString()
                    resourceProvider.getString(R.string.hours_ago)
                        .replace("XXX", x)
                }

                else -> {
                    // From one day on, an absolute date and time joined by a space replaces the
                    // relative label.
                    formatDateAndTime(recordStamp).let { (formattedDate, formattedTime) ->
                        "$formattedDate $formattedTime"
                    }
                }
            }
        } else return null
    }

    /**
     * Unlike formatRelativeTime, this returns an empty string rather than null for zero, negative
     * or future stamps, and reads strings from the stored Context.
     */
    fun formatTimeAgo(timestamp: Long, stopAtDays: Boolean = false): String {
        if (timestamp <= 0) return ""
        // Same seconds-or-milliseconds threshold as formatRelativeTime, written as 1e12.
        val recordStamp = if (timestamp < 1e12.toLong()) {
            timestamp * 1000 // Convert to milliseconds if timestamp is in seconds
        } else {
            timestamp
        }
        val now = System.currentTimeMillis()
        val oneMinute = 60_000L
        val oneHour = 60 * oneMinute
        val oneDay = 24 * oneHour
        // Months are fixed 30-day spans and years fixed 365-day spans, so labels are approximate:
        // 100 days gives 3 months, 800 days gives 2 years.
        val oneMonth = 30 * oneDay
        val oneYear = 365 * oneDay
        val isInFuture = recordStamp > now
        if (isInFuture) {
            return ""
        } else {
            val difference = now - recordStamp
            return when {
                difference < oneMinute -> {
                    context.getString(R.string.just_now)
                }

                difference < 2 * oneMinute -> {
                    context.getString(R.string.minute_ago)
                }

                difference < oneHour -> {
                    val x = (difference / oneMinute).toString()
                    context.getString(R.string.minutes_ago)
                        .replace("XXX", x)
                }

                difference < 2 * oneHour -> {
                    context.getString(R.string.hour_ago)
                }

                difference < oneDay -> {
                    val x = (difference / oneHour).toString()
                    context.getString(R.string.hours_ago)
                        .replace("XXX", x)
                }

                difference < 2 * oneDay -> {
                    context.getString(R.string.day_ago)
                }

                difference < oneMonth -> {
                    val x = (difference / oneDay).toString()
                    context.getString(R.string.days_ago)
                        .replace("XXX", x)
                }

                // Reached only for gaps of 30 days or more; with stopAtDays set, 45 days reads as
                // 45 days and the month and year branches below are skipped.
                stopAtDays -> {
                    val x = (difference / oneDay).toString()
                    context.getString(R.string.days_ago)
                        .replace("XXX", x)
                }

                difference < 2 * oneMonth -> {
                    context.getString(R.string.time_ago_1_month)
                }

                difference < oneYear -> {
                    val x = (difference / oneMonth).toString()
                    context.getString(R.string.time_ago_months)
                        .replace("XXX", x)
                }

                // Gaps from 365 up to 729 days all read as one year.
                difference < 2 * oneYear -> {
                    context.getString(R.string.time_ago_1_year)
                }

                else -> {
                    val x = (difference / oneYear).toString()
                    context.getString(R.string.time_ago_years)
                        .replace("XXX", x)
                }
            }
        }
    }
}
