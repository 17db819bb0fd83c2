/*
 * Formats epoch-millisecond timestamps for display and works out expiry times by adding fixed
 * spans to the current device time, with a cap of 180 days. For picker results, selectedDateTime
 * joins a picked day with an hour and minute in the default time zone, and selectedMonthYear wraps
 * milliseconds in a UTC Calendar.
 */
package com.peldenia.android_apps.keeper.onetimeshare.util

import java.text.DateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

private val DATE_FORMAT = DateFormat.getDateInstance()
val FULL_DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG)

/**
 * The LocalDateTime round trip in UTC returns the same number, so the formatter receives the
 * milliseconds exactly as given.
 */
fun dateString(millis: Long): String =
    DATE_FORMAT.format(LocalDateTime.ofEpochSecond(millis, 0, ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC))

fun fullDateString(millis: Long): String =
    FULL_DATE_FORMAT.format(LocalDateTime.ofEpochSecond(millis, 0, ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC))

/**
 * Adds to a fresh calendar in the default time zone, and DAY_OF_YEAR amounts that pass the end of
 * the year carry into the next year.
 */
fun calculateDate(field: Int, amount: Int): Long = Calendar.getInstance().apply{
    add(field, amount)
}.timeInMillis


fun hundredAndEightyDays(): Long = calculateDate(Calendar.DAY_OF_YEAR, 180)
fun ninetyDays(): Long = calculateDate(Calendar.DAY_OF_YEAR, 90)
fun thirtyDays(): Long = calculateDate(Calendar.DAY_OF_YEAR, 30)
fun oneWeek(): Long = calculateDate(Calendar.WEEK_OF_YEAR, 1)
fun oneDay(): Long = calculateDate(Calendar.HOUR_OF_DAY, 24)
fun oneHour(): Long =calculateDate(Calendar.HOUR_OF_DAY, 1)
fun now(): Long = Calendar.getInstance().timeInMillis
fun maxExpiration(): Long = hundredAndEightyDays()

fun selectedDateTime(selectedDate: Calendar, hour: Int, minute: Int): Long {
    val selectedTime = Calendar.getInstance()

    // Get the month and day from the Calendar state. This ensures we interpret
    // the selected date correctly in the current time zone.
    selectedTime.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR))
    selectedTime.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH))
    selectedTime.set(Calendar.DATE, selectedDate.get(Calendar.DATE))

    // For hour 14 and minute 30, the result is 14:30:00 local time on the picked day.
    selectedTime.set(Calendar.HOUR_OF_DAY, hour)
    selectedTime.set(Calendar.MINUTE, minute)
    selectedTime.set(Calendar.SECOND, 0)

    return selectedTime.timeInMillis
}

fun selectedMonthYear(timeInMilliSeconds: Long) = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
    timeInMillis = timeInMilliSeconds
}
