/*
 * Works out how many seconds are left before the current TOTP period ends, reading the
 * second-of-minute in UTC.
 */
package com.peldenia.android_apps.keeper.otpapi

import java.util.Calendar
import java.util.TimeZone

class TotpRefreshCalculator {

    fun secondsUntilRefresh(period: Int): Long {
        return secondsUntilRefreshAt(period, System.currentTimeMillis())
    }

    fun secondsUntilRefreshAt(period: Int, time: Long): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(UTC_TIME_ZONE)).apply {
            timeInMillis = time
        }
        val seconds = calendar.get(Calendar.SECOND)
        // At second 47 with period 30, 47 % 30 = 17, so 13 is returned; at second 0 the full 30 is
        // returned.
        return (period - seconds % period).toLong()
    }

    private companion object {
        const val UTC_TIME_ZONE = "UTC"
    }
}
