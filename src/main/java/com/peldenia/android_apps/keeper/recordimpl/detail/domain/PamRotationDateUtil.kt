package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.utils.UserLocale
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Month
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import java.util.Locale
import java.util.Objects
import javax.inject.Inject

class PamRotationDateUtil @Inject constructor() {

    /**
     * Formats a given time with date (as month and month day), as well as a time string in hrs/mins am/pm (timezone)
     * Pass in a time as localTime, and a localZone to provide timezone
     * ie 15:45 America/Los_Angeles returns 03/17 3:45 PM PDT
     * @param month: Month
     * @param monthDay: day of month
     * @param time: Hours and Minutes LocalTime
     * @param timeZone: LocalZone
     * @param locale: Locale
     * @return FormattedDateAndTime
     */
    fun formatRotationDate(
        month: Month,
        monthDay: Int,
        time: String,
        timeZone: ZoneId,
        locale: Locale,
    ): FormattedDateAndTime {
        // The year is always the current one, so February 29 throws in a non-leap year. The time
        // must be ISO local time such as "15:45".
        val rotationTime = LocalDate.of(LocalDate.now().year, month, monthDay)
            .atTime(LocalTime.parse(time))
            .atZone(timeZone)

        // This pattern ignores locale, so the month always comes first, e.g. "03/17".
        val dateString = rotationTime.format(DateTimeFormatter.ofPattern("MM/dd"))
        // The locale affects only the am/pm marker and the zone name.
        val timeString = rotationTime.format(DateTimeFormatter.ofPattern("h:mm a z", locale))

        return FormattedDateAndTime(Objects.requireNonNull(dateString), Objects.requireNonNull(timeString))
    }

    /**
     * Formats a given DateTime and Timezone
     * Pass in an ISO_8601 formatted time as String, and a localZone to provide timezone
     * @param dateTime: Date-Time, ISO_8601 formatted, as String
     * @param timeZone: LocalZone
     * @param locale: Locale
     * @return FormattedDateAndTime
     */
    fun formatRotationDateTime(
        dateTime: String,
        timeZone: ZoneId,
        locale: Locale,
    ): FormattedDateAndTime {
        // The input must have no offset. The zone is attached without converting the clock time.
        val rotationTime = LocalDateTime.parse(dateTime).atZone(timeZone)
        // The localized date uses the default formatting locale, not the locale argument.
        val dateString = rotationTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        val timeString = rotationTime.format(DateTimeFormatter.ofPattern("h:mm a z", locale))

        return FormattedDateAndTime(Objects.requireNonNull(dateString), Objects.requireNonNull(timeString))
    }

    fun currentZoneName(timeZone: ZoneId, locale: Locale): String {
        // The zone abbreviation depends on today's date, e.g. PST in winter and PDT in summer.
        val time = LocalDateTime.now().atZone(timeZone)
        return time.format(DateTimeFormatter.ofPattern("z", locale))
    }

    fun formatTime(minute: Int, hour: Int, timeZone: ZoneId, locale: Locale): String {
        // Today's date is used so the zone name matches today's daylight-saving state.
        // Out-of-range hour or minute throws.
        val time = LocalDate.now().atTime(LocalTime.of(hour, minute)).atZone(timeZone)
        return time.format(DateTimeFormatter.ofPattern("h:mm a z", locale))
    }

    fun formatTimeValue(timeValue: String, timeZone: ZoneId, locale: Locale): String {
        // The time value is joined to today's date after "T", so it must be ISO local time like
        // "15:45" or parsing throws.
        return LocalDateTime.parse(
            LocalDateTime.now().format(
                DateTimeFormatter.ISO_LOCAL_DATE,
            ) + "T" + timeValue,
        ).atZone(timeZone).format(DateTimeFormatter.ofPattern("h:mm a z", locale))
    }

    fun formatMillis(millis: Long): FormattedDateAndTime {
        // date formatted for your locale
        val formattedTime = LocalDateTime.ofInstant(Date(millis).toInstant(), ZoneId.systemDefault())
            .atZone(ZoneId.systemDefault())

        val locale = UserLocale.getLocale()

        // The date uses the default locale, while the time uses UserLocale.
        val date = formattedTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        val time = formattedTime.format(DateTimeFormatter.ofPattern("h:mm a z", locale))

        return FormattedDateAndTime(date, time)
    }

    companion object
}
