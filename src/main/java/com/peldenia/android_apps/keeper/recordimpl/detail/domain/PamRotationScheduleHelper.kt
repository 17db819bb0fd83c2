/*
 * Turns stored rotation schedules, given as a JSON array string or as already parsed entries, into
 * localized display text, and also builds a "last rotated" label. formatScheduleJson parses the
 * array, determineInterval sorts the entries into a preset Interval or CUSTOM, and formatInterval
 * sends a single entry to formatByInterval and several entries to formatWeeklySchedule. Date and
 * time text comes from PamRotationDateUtil. The templates are ResourceProvider strings whose XXX,
 * YYY and ZZZ markers are replaced one by one. When a field that a branch needs is null, the
 * method returns an empty string.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RotationSchedule.Interval
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RotationSchedule.Occurrence
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RotationSchedule.Type
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RotationSchedule.Weekday
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Holds no state of its own, so one instance can format any number of schedules, with each call
 * relying only on the two injected helpers.
 */
class PamRotationScheduleHelper(
    private val rotationDateUtil: PamRotationDateUtil,
    private val resourceProvider: ResourceProvider) {

    /**
     * An empty list gives "". A single entry is formatted in the zone named by its own "tz" value,
     * and without that value the result is "". Two or more entries are always shown as a weekly
     * day list, and the interval argument is ignored for them.
     */
    fun formatInterval(interval: Interval, data: List<ParsedJsonSchedule>, locale: Locale): String {
        if (data.isEmpty()) return ""
        if (data.size == 1) {
            val parsed = data.first()
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognize, so an
            // unknown "tz" string still produces a zone instead of returning "".
            val zoneId = parsed.timezone?.let { TimeZone.getTimeZone(it).toZoneId() } ?: return ""
            return formatByInterval(interval, parsed, zoneId, locale)
        }

        return formatWeeklySchedule(data, null, locale)
    }

    /**
     * The input must be a JSON array of objects. Entries that ParsedJsonSchedule.parse rejects are
     * dropped. Any exception while parsing or formatting, such as invalid JSON, a non-array top
     * level or a non-object element, is turned into "".
     */
    fun formatScheduleJson(schedule: String, locale: Locale): String {
        return try {
            val parsedData = Json.parseToJsonElement(schedule).jsonArray.mapNotNull { ParsedJsonSchedule.parse(it.jsonObject) }
            if (parsedData.isNotEmpty()) {
                formatInterval(determineInterval(parsedData), parsedData, locale)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /** Picks the preset interval that matches the parsed schedules, or CUSTOM if none does. */
    fun determineInterval(data: List<ParsedJsonSchedule>): Interval {
        // Any schedule with more than one entry has no preset, whatever its entries contain.
        if (data.size > 1) return Interval.CUSTOM

        // Requires a non-empty list, since first() throws on an empty one; formatScheduleJson
        // checks for that before calling.
        val parsed = data.first()
        if (parsed.type == Type.RUN_ONCE) return Interval.ONCE
        if (parsed.type == Type.DAILY) {
            val intervalCount = parsed.intervalCount
            // The count must be exactly 1, so an entry with no intervalCount (null) misses this
            // preset and ends as CUSTOM, where formatCustomSchedule treats the null as 1.
            if (intervalCount == 1 && parsed.endDate == null && parsed.occurrence == null) {
                return Interval.DAILY
            }
        }
        if (parsed.type == Type.WEEKLY) {
            val intervalCount = parsed.intervalCount
            if (intervalCount == 1 && parsed.endDate == null && parsed.occurrence == null && parsed.weekday == Weekday.SATURDAY) {
                return Interval.SATURDAYS
            }
        }
        if (parsed.type == Type.MONTHLY_BY_DAY) {
            val intervalCount = parsed.intervalCount
            val monthDay = parsed.monthDay
            if (intervalCount == 1 && monthDay == 1 && parsed.endDate == null && parsed.occurrence == null) {
                return Interval.FIRST_OF_MONTH
            }
        }
        val cron = parsed.cron
        var isFirstDayOfQuarter = false
        // The regex is anchored only at the end, so "0 30 2 1 1/3 ?" matches, and so does any
        // longer cron string that ends with a substring of this form.
        if (cron != null) {
            // Cron "0 <minute> <hour> 1 1/3 ?": day 1 of every third month
            isFirstDayOfQuarter = Regex("0 \\d{1,2} \\d{1,2} 1 1/3 \\?$").containsMatchIn(cron)
        }
        // The regex result counts only when the entry is typed CRON and has no end date or
        // occurrence limit.
        if (parsed.type == Type.CRON && isFirstDayOfQuarter && parsed.endDate == null && parsed.occurrence == null) {
            return Interval.FIRST_DAY_OF_QUARTER
        }

        return Interval.CUSTOM
    }

    /**
     * Preset intervals pair a fixed label with a time; CUSTOM is worded from the entry's type
     * instead. The interval should come from determineInterval, because each branch reads only the
     * fields its preset implies.
     */
    fun formatByInterval(interval: Interval, data: ParsedJsonSchedule, timezoneId: ZoneId, locale: Locale): String {
        return when (interval) {
            Interval.ONCE -> formatRunOnce(data.time ?: return "", timezoneId, locale)
            Interval.DAILY -> {
                val timeDisplay = rotationDateUtil.formatTimeValue(data.time ?: return "", timezoneId, locale)
                resourceProvider.getString(R.string.date_at_time)
                    .replace("XXX", resourceProvider.getString(R.string.daily_title))
                    .replace("YYY", timeDisplay)
            }
            Interval.FIRST_DAY_OF_QUARTER -> {
                // This relies on the cron shape matched by determineInterval. For "0 30 2 1 1/3
                // ?", field 1 is the minute, 30, and field 2 is the hour, 2, and they are passed
                // in that order.
                val parts = data.cron?.split(' ') ?: return ""
                val timeDisplay = rotationDateUtil.formatTime(parts[1].toInt(), parts[2].toInt(), timezoneId, locale)
                resourceProvider.getString(R.string.date_at_time)
                    .replace("XXX", resourceProvider.getString(R.string.first_day_of_quarter))
                    .replace("YYY", timeDisplay)

            }
            Interval.FIRST_OF_MONTH -> {
                val timeDisplay = rotationDateUtil.formatTimeValue(data.time ?: return "", timezoneId, locale)
                resourceProvider.getString(R.string.date_at_time)
                    .replace("XXX", resourceProvider.getString(R.string.first_of_the_month))
                    .replace("YYY", timeDisplay)
            }
            Interval.SATURDAYS -> {
                val timeDisplay = rotationDateUtil.formatTimeValue(data.time ?: return "", timezoneId, locale)
                resourceProvider.getString(R.string.date_at_time)
                    .replace("XXX", resourceProvider.getString(R.string.saturdays))
                    .replace("YYY", timeDisplay)
            }
            Interval.CUSTOM -> {
                formatCustomSchedule(data, timezoneId, locale)
            }
        }
    }

    /**
     * Both the start time and the repeat count come from the first entry alone, while the day
     * names are collected from every entry. A null timezoneId means the zone is read from the
     * first entry's "tz".
     */
    fun formatWeeklySchedule(data: List<ParsedJsonSchedule>, timezoneId: ZoneId?, locale: Locale): String {
        if (data.isEmpty()) return ""
        val first = data.first()
        val startTime = first.time ?: return ""
        // The first entry must have a weekday even though later entries without one are only
        // skipped by the day list below.
        if (first.weekday == null) return ""
        val zoneId = timezoneId ?: first.timezone?.let { TimeZone.getTimeZone(it).toZoneId() } ?: return ""

        val time = rotationDateUtil.formatTimeValue(startTime, zoneId, locale)
        val weeks = first.intervalCount ?: 1
        // Entries with weekdays MONDAY and WEDNESDAY yield "Monday, Wednesday" in an English
        // locale, joined with the default ", " separator.
        val days = data.mapNotNull { it.weekday?.asJavaWeekDay?.getDisplayName(TextStyle.FULL, locale) }
        if (days.isEmpty()) return ""
        val daysDisplay = days.joinToString()

        // A count of 1 uses the template without a week number. For example, a count of 2 fills
        // XXX with "2", YYY with the days and ZZZ with the time.
        return if (weeks == 1) {
            resourceProvider.getString(R.string.schedule_weekly_days_time)
                .replace("XXX", daysDisplay)
                .replace("YYY", time)
        } else {
            resourceProvider.getString(R.string.schedule_weeks_days_time)
                .replace("XXX", weeks.toString())
                .replace("YYY", daysDisplay)
                .replace("ZZZ", time)
        }
    }

    /**
     * Words an entry by its own type and ignores presets. A missing intervalCount counts as 1, and
     * any field that the type's text needs being null gives "".
     */
    fun formatCustomSchedule(data: ParsedJsonSchedule, timezoneId: ZoneId, locale: Locale): String {
        return when (data.type) {
            Type.CRON -> {
                // The cron expression is shown as stored, next to the display name of the zone,
                // and is not translated into words.
                val spec = data.cron ?: return ""
                val timezoneDisplay = rotationDateUtil.currentZoneName(timezoneId, locale)
                resourceProvider.getString(R.string.cron_spec_display)
                    .replace("XXX", spec)
                    .replace("YYY", timezoneDisplay)
            }
            Type.RUN_ONCE -> {
                formatRunOnce(data.time ?: return "", timezoneId, locale)
            }
            Type.DAILY -> {
                val startTime = data.time ?: return ""
                val intervalCount = data.intervalCount ?: 1
                val timeDisplay = rotationDateUtil.formatTimeValue(startTime, timezoneId, locale)
                if (intervalCount == 1) {
                    resourceProvider.getString(R.string.schedule_daily_at_time)
                        .replace("XXX", timeDisplay)
                } else {
                    resourceProvider.getString(R.string.schedule_days_at_time)
                        .replace("XXX", intervalCount.toString())
                        .replace("YYY", timeDisplay)
                }
            }
            Type.WEEKLY -> {
                formatWeeklySchedule(listOf(data), timezoneId, locale)
            }
            Type.MONTHLY_BY_DAY -> {
                if (data.time == null || data.monthDay == null) return ""
                val intervalCount = data.intervalCount ?: 1
                // The null check above lets data.time and data.monthDay be used as non-null here,
                // because they are read-only properties.
                val timeDisplay = rotationDateUtil.formatTimeValue(data.time, timezoneId, locale)
                if (intervalCount == 1) {
                    resourceProvider.getString(R.string.schedule_monthly_on_day_time)
                        .replace("XXX", data.monthDay.toString())
                        .replace("YYY", timeDisplay)
                } else {
                    resourceProvider.getString(R.string.schedule_months_on_day_time)
                        .replace("XXX", intervalCount.toString())
                        .replace("YYY", data.monthDay.toString())
                        .replace("ZZZ", timeDisplay)
                }
            }
            Type.MONTHLY_BY_WEEKDAY -> {
                if (data.time == null || data.weekday == null || data.occurrence == null) return ""
                val intervalCount = data.intervalCount ?: 1
                val timeDisplay = rotationDateUtil.formatTimeValue(data.time, timezoneId, locale)
                val weekdayDisplay = data.weekday.asJavaWeekDay.getDisplayName(TextStyle.FULL, locale)
                // Builds the occurrence phrase first and then places it in the outer template. For
                // example, LAST with FRIDAY fills the last_weekday string's XXX with "Friday".
                val weekdayOccurrence = resourceProvider.getString(
                    when (data.occurrence) {
                        Occurrence.FIRST -> R.string.first_weekday
                        Occurrence.SECOND -> R.string.second_weekday
                        Occurrence.THIRD -> R.string.third_weekday
                        Occurrence.FOURTH -> R.string.fourth_weekday
                        Occurrence.LAST -> R.string.last_weekday
                    }).replace("XXX", weekdayDisplay)
                if (intervalCount == 1) {
                    resourceProvider.getString(R.string.schedule_monthly_weekday_time)
                        .replace("XXX", weekdayOccurrence)
                        .replace("YYY", timeDisplay)
                } else {
                    resourceProvider.getString(R.string.schedule_months_weekday_time)
                        .replace("XXX", intervalCount.toString())
                        .replace("YYY", weekdayOccurrence)
                        .replace("ZZZ", timeDisplay)
                }
            }
            Type.YEARLY -> {
                if (data.time == null || data.keeperMonth == null || data.monthDay == null) return ""
                val intervalCount = data.intervalCount ?: 1
                // The date and time strings come from one call that combines month, day and the
                // time value in the given zone.
                val rotationDate = rotationDateUtil.formatRotationDate(data.keeperMonth.asJavaMonth, data.monthDay, data.time, timezoneId, locale)
                if (intervalCount == 1) {
                    resourceProvider.getString(R.string.schedule_yearly_monthday_time)
                        .replace("XXX", rotationDate.dateString)
                        .replace("YYY", rotationDate.timeString)
                } else {
                    resourceProvider.getString(R.string.schedule_years_monthday_time)
                        .replace("XXX", intervalCount.toString())
                        .replace("YYY", rotationDate.dateString)
                        .replace("ZZZ", rotationDate.timeString)
                }
            }
        }
    }

    /**
     * The time value carries both a date and a time, and they are split into the two strings
     * filled into the template.
     */
    fun formatRunOnce(time: String, timezoneId: ZoneId, locale: Locale): String {
        val dateAndTime = rotationDateUtil.formatRotationDateTime(time, timezoneId, locale)
        return resourceProvider.getString(R.string.rotate_once_date_time)
            .replace("XXX", dateAndTime.dateString)
            .replace("YYY", dateAndTime.timeString)
    }

    fun formatLastRotated(lastRotated: Long): String {
        // Zero or a negative value shows the "never" text; only a positive value is passed to
        // formatMillis.
        val lastRotatedDisplay = if (lastRotated <= 0) {
            resourceProvider.getString(R.string.never)
        } else {
            val dateAndTime = rotationDateUtil.formatMillis(lastRotated)
            resourceProvider.getString(R.string.date_at_time)
                .replace("XXX", dateAndTime.dateString)
                .replace("YYY", dateAndTime.timeString)
        }
            return resourceProvider.getString(R.string.last_rotated_xxx).replace("XXX", lastRotatedDisplay)
    }
}
