/*
 * Reformats date strings from one SimpleDateFormat pattern to another using the
 * UserLocale.INSTANCE locale, and turns a past timestamp into a localized relative phrase. Neither
 * function keeps state; each relative phrase comes from a string resource, with its "XXX"
 * placeholder replaced by the computed count.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Context
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.text.ParseException
import java.text.SimpleDateFormat

object DateUtil {

    private const val SECOND_MILLIS = 1 * 1000
    private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private const val DAY_MILLIS = 24 * HOUR_MILLIS
    /**
     * A month is fixed at 30 days and a year at 365 days; toLong() keeps these products in Long,
     * since 30 days of milliseconds already exceeds Int range.
     */
    private const val MONTH_MILLIS = 30 * 24 * HOUR_MILLIS.toLong()
    private const val YEAR_MILLIS = 365 * 24 * HOUR_MILLIS.toLong()

    @JvmStatic
    fun fromFormatToFormat(dateString: String?, fromFormat: String, toFormat: String): String {
        if (dateString.isNullOrBlank()) {
            return ""
        }
        var newDateString = ""
        val fromSdf = SimpleDateFormat(fromFormat, UserLocale.INSTANCE.locale)
        val toSdf = SimpleDateFormat(toFormat, UserLocale.INSTANCE.locale)
        // A parse failure or a null parse result leaves the empty string, so bad input and blank
        // input look the same to callers.
        try {
            fromSdf.parse(dateString)?.let {
                newDateString = toSdf.format(it)
            }
        } catch (ignore: ParseException) {

        }

        return newDateString
    }

    @JvmStatic
    @JvmOverloads
    fun getTimeAgo(time: Long, ctx: Context, stopAtDays: Boolean = false): String? {
        var newTime = time;
        // Values below 1e12 are treated as seconds, e.g. 1700000000 becomes 1700000000000 ms.
        if (newTime < 1000000000000L) {
            newTime *= 1000
        }

        val now = System.currentTimeMillis()
        // Future or non-positive times return null instead of a phrase.
        if (newTime > now || newTime <= 0) {
            return null;
        }
        val diff = now - newTime
        if (diff < MINUTE_MILLIS) {
            return ctx.getString(R.string.just_now)
        } else if (diff < 2 * MINUTE_MILLIS) {
            return ctx.getString(R.string.minute_ago)
        } else if (diff < 60 * MINUTE_MILLIS) {
            val minutesAgo = ctx.getString(R.string.minutes_ago)
            // Integer division truncates, e.g. 150000 ms gives 2 minutes.
            val minutesAgoNumber = diff / MINUTE_MILLIS
            return minutesAgo.replace("XXX", minutesAgoNumber.toString())

        } else if (diff < 2 * HOUR_MILLIS) {
            return ctx.getString(R.string.hour_ago)
        } else if (diff < 24 * HOUR_MILLIS) {
            val hoursAgo = ctx.getString(R.string.hours_ago)
            val hourCount = diff / HOUR_MILLIS
            return hoursAgo.replace("XXX", hourCount.toString())
        } else if (diff < 2 * DAY_MILLIS) {
            return ctx.getString(R.string.day_ago)
        }

        // With stopAtDays, any diff from two days up stays in days, e.g. 400 days; otherwise days
        // cover only diffs under 30 days.
        if (stopAtDays || diff < MONTH_MILLIS) {
            val days = ctx.getString(R.string.days_ago)
            val daysAgoNumber = diff / DAY_MILLIS
            return days.replace("XXX", daysAgoNumber.toString())
        }


        // Switch to months, years
        if (diff < 2 * MONTH_MILLIS) {
            return ctx.getString(R.string.time_ago_1_month)

        } else if (diff < YEAR_MILLIS) {
            val months = ctx.getString(R.string.time_ago_months)
            // E.g. 75 days gives 75 / 30 = 2 months.
            val monthsAgoNumber = diff / MONTH_MILLIS
            return months.replace("XXX", monthsAgoNumber.toString())
        } else if (diff < 2 * YEAR_MILLIS) {
            return ctx.getString(R.string.time_ago_1_year)

        } else {
            val years = ctx.getString(R.string.time_ago_years)
            val yearsAgoNumber = diff / YEAR_MILLIS
            return years.replace("XXX", yearsAgoNumber.toString())
        }
    }
}
