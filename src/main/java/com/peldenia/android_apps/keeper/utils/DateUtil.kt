package com.peldenia.android_apps.keeper.utils

import android.content.Context
import com.peldenia.android_apps.keeper.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    private const val SECOND_MILLIS = 1000
    private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private const val DAY_MILLIS = 24 * HOUR_MILLIS
    /**
     * Long avoids Int overflow: 30 days is 2,592,000,000 ms, above Int.MAX_VALUE.
     */
    private const val MONTH_MILLIS = 30L * DAY_MILLIS
    private const val YEAR_MILLIS = 365L * DAY_MILLIS

    /**
     * Converts the given date string to a new format
     * Expects date to be valid format.
     *
     * @param locale The locale to use
     * @param dateString The date string to parse
     * @param fromFormat Format date string is parsed *from*
     * @param toFormat Format date string is converted *to*
     */
    @JvmStatic
    fun fromFormatToFormat(locale: Locale?, dateString: String?, fromFormat: String, toFormat: String): String {
        // Null or blank input returns an empty string, as does input that cannot be parsed.
        if (dateString.isNullOrBlank()) return ""
        // New formatters per call, since SimpleDateFormat instances are not thread-safe.
        val fromFormatter = SimpleDateFormat(fromFormat, locale ?: Locale.getDefault())
        val toFormatter = SimpleDateFormat(toFormat, locale ?: Locale.getDefault())
        return try {
            val dateObject: Date = fromFormatter.parse(dateString) ?: return ""
            toFormatter.format(dateObject)
        } catch (e: ParseException) {
            ""
        }
    }

    /**
     * Return a human-readable time string. Ex. "10 minutes ago", "1 hour ago".
     *
     * @param time - EPOCH time as seconds or milliseconds
     */
    @JvmStatic
    fun getTimeAgo(time: Long, ctx: Context): String? {
        // false lets old times move on to the month and year wording.
        return getTimeAgo(time, ctx, false)
    }

    /**
     * Return a human-readable time string. Ex. "10 minutes ago", "1 hour ago".
     *
     * @param time - EPOCH time as seconds or milliseconds
     */
    @JvmStatic
    fun getTimeAgo(time: Long, ctx: Context, stopAtDays: Boolean): String? {
        var newTime = time
        // Values below 1e12 are taken as seconds, e.g. 1,700,000,000 becomes 1,700,000,000,000 ms.
        if (newTime < 1000000000000L) {
            // convert seconds to milliseconds
            newTime *= 1000
        }

        val now = System.currentTimeMillis()
        // Times in the future, zero or negative give null rather than text.
        if (newTime > now || newTime <= 0) {
            return null
        }

        val diff = now - newTime
        // Counts are truncated, e.g. a diff of 3h59m reads as 3 hours. A month is 30 days and a
        // year 365. With stopAtDays, anything of 48 hours or more is shown in days.
        return if (diff < MINUTE_MILLIS) {
            //5 sec
            ctx.getString(R.string.just_now)
        } else if (diff < 2 * MINUTE_MILLIS) {
            //1min
            ctx.getString(R.string.minute_ago)
        } else if (diff < 60 * MINUTE_MILLIS) {
            //11min
            ctx.getString(R.string.minutes_ago).replace("XXX", (diff / MINUTE_MILLIS).toString())
        } else if (diff < 2 * HOUR_MILLIS) {
            //1h21min
            ctx.getString(R.string.hour_ago)
        } else if (diff < 24 * HOUR_MILLIS) {
            //5h33min
            ctx.getString(R.string.hours_ago).replace("XXX", (diff / HOUR_MILLIS).toString())
        } else if (diff < 48 * HOUR_MILLIS) {
            //1day
            ctx.getString(R.string.day_ago)
        } else if (stopAtDays || diff < MONTH_MILLIS) {
            //6days
            ctx.getString(R.string.days_ago).replace("XXX", (diff / DAY_MILLIS).toString())
        } else if (diff < 2 * MONTH_MILLIS) {
            //1month
            ctx.getString(R.string.time_ago_1_month)
        } else if (diff < YEAR_MILLIS) {
            //10months
            ctx.getString(R.string.time_ago_months).replace("XXX", (diff / MONTH_MILLIS).toString())
        } else if (diff < 2 * YEAR_MILLIS) {
            //1year
            ctx.getString(R.string.time_ago_1_year)
        } else {
            //10years
            ctx.getString(R.string.time_ago_years).replace("XXX", (diff / YEAR_MILLIS).toString())
        }
    }
}
