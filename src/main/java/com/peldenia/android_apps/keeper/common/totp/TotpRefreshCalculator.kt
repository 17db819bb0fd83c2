/*
 * Computes seconds left until the next code from the second within the current UTC minute. With
 * period 30 at second 47, 47 % 30 = 17 gives 13; at second 0 it gives 30. A period of 0 throws
 * ArithmeticException.
 */
package com.peldenia.android_apps.keeper.common.totp

import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject

class TotpRefreshCalculator @Inject constructor() {

    fun secondsUntilNextCode(period: Int) : Long =
        secondsUntilNextCode(period, System.currentTimeMillis())

    fun secondsUntilNextCode(
        period: Int,
        now: Long
    ): Long {
        val calInstance = Calendar.getInstance(TimeZone.getTimeZone(UTC))
        calInstance.timeInMillis = now

        return (period - (calInstance[Calendar.SECOND] % period)).toLong()
    }

    companion object {
       const val UTC = "UTC"
    }
}
