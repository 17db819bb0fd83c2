/*
 * Turns payment card expiration text into a two-digit month string and a four-digit year string.
 * One resolveExpiration takes month and year as separate strings. The other takes a single string,
 * tried first as two numbers split by a slash and then as a millisecond timestamp. Both use
 * getMonthFormatter for the month and getFullYear to expand short years, and return null for input
 * they cannot read.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.utils.StringUtil
import java.text.NumberFormat
import java.util.Calendar
import java.util.regex.Pattern

class ExpirationSaveParser {
    companion object {
        private const val TAG = "ExpirationSaveParser"
        /**
         * Groups 2 and 5 hold the two 1-4 digit numbers; the anchors and optional whitespace
         * groups let " 8 / 25 " match while rejecting any other text.
         */
        private const val monthAndYearRegex =
            "^((?:\\s*)?)(\\d{1,4})((?:\\s*)?)/((?:\\s*)?)(\\d{1,4})((?:\\s*)?)$"
        private val monthAndYearPattern = Pattern.compile(monthAndYearRegex);
    }

    private data class MonthAndYear(val month: Int, val year: Int)

    data class CardExpiration(val expirationMonth: String, val expirationYear: String)

    /**
     * Exactly two integer digits and no fractions: 7 becomes "07", and a longer number keeps only
     * its last two digits. A new instance in the default locale is built per call.
     */
    private fun getMonthFormatter(): NumberFormat {
        val monthFormatter = NumberFormat.getInstance()
        monthFormatter.minimumIntegerDigits = 2
        monthFormatter.maximumIntegerDigits = 2
        monthFormatter.maximumFractionDigits = 0
        return monthFormatter
    }

    internal fun resolveExpiration(expirationMonth: String, expirationYear: String): CardExpiration? {
        if (StringUtil.isBlank(expirationMonth) || StringUtil.isBlank(expirationYear)) {
            return null
        }

        val monthFormatter = getMonthFormatter()

        // Example: "7" and "25" give CardExpiration("07", "2025").
        return if (!isInteger(expirationMonth) || !isInteger(expirationYear)) {
            null
        } else {
            val monthInt = expirationMonth.toInt()
            val yearInt = expirationYear.toInt()
            val fullYear = getFullYear(yearInt)
            val month = monthFormatter.format(monthInt)
            val year = fullYear.toString()
            CardExpiration(month, year)
        }
    }

    internal fun resolveExpiration(expirationMonthAndYear: String): CardExpiration? {
        if (StringUtil.isBlank(expirationMonthAndYear)) {
            return null
        }

        val monthFormatter = getMonthFormatter()
        var expirationMonth: String
        var expirationYear: String

        val monthAndYear = splitMonthAndYear(expirationMonthAndYear)
        return if (monthAndYear != null) {
            val monthAndYearInt = monthAndYear
            val fullYear = getFullYear(monthAndYearInt.year)
            expirationMonth = monthFormatter.format(monthAndYearInt.month)
            expirationYear = fullYear.toString()
            CardExpiration(expirationMonth, expirationYear)
        } else {
            // Reached when the text has no slash form, e.g. "0825": a whole-number string is read
            // as epoch milliseconds in the default time zone, not as month and year.
            val timestamp = getAsLong(expirationMonthAndYear)

            if (null != timestamp) {
                val dateTime = Calendar.getInstance()
                dateTime.timeInMillis = timestamp
                // Calendar.MONTH counts from 0, so one is added to get 1-12.
                val monthInt = dateTime.get(Calendar.MONTH) + 1
                val yearInt = dateTime.get(Calendar.YEAR)
                expirationMonth = monthFormatter.format(monthInt)
                expirationYear = yearInt.toString()

                CardExpiration(expirationMonth, expirationYear)
            } else {
                null
            }
        }
    }

    private fun getAsLong(input: String) = try {
        input.toLong()
    } catch (ignored: NumberFormatException) {
        null
    }

    /**
     * Years above 1900 are kept; 90 to 1900 are added to 1900, so 95 gives 1995; anything lower is
     * added to 2000, so 25 gives 2025 and 5 gives 2005.
     */
    private fun getFullYear(yearInt: Int): Int {
        val dateTime = Calendar.getInstance()
        if (yearInt > 1900) {
            dateTime[Calendar.YEAR] = yearInt
        } else if (yearInt >= 90) {
            dateTime[Calendar.YEAR] = 1900
            dateTime.add(Calendar.YEAR, yearInt)
        } else {
            dateTime[Calendar.YEAR] = 2000
            dateTime.add(Calendar.YEAR, yearInt)
        }
        return dateTime[Calendar.YEAR]
    }

    private fun splitMonthAndYear(expirationMonthAndYear: String): MonthAndYear? {
        val matcher = monthAndYearPattern.matcher(expirationMonthAndYear)
        return if (matcher.find()) {
            val month = if (matcher.groupCount() >= 2) matcher.group(2) else null
            val year = if (matcher.groupCount() >= 5) matcher.group(5) else null

            if (year == null || year.isBlank() || month == null || month.isBlank()) {
                null
            } else {
                val monthInt = month.toIntOrNull()
                val yearInt = year.toIntOrNull()
                if (monthInt == null || yearInt == null) {
                    null
                } else {
                    // Small quirk: It is impossible to know if month and year are in the right order or not if both <=12
                    if (monthInt <= 12) {
                        MonthAndYear(monthInt, yearInt)
                    } else {
                        if (yearInt <= 12) {
                            MonthAndYear(yearInt, monthInt)
                        } else {
                            null
                        }
                    }
                }
            }
        } else {
            null
        }
    }

    private fun isInteger(str: String) = isInteger(str, 10)

    private fun isInteger(str: String, radix: Int): Boolean {
        if (str.isEmpty()) {
            return false
        }

        for (i in str.indices) {
            // A single leading minus is allowed, but a string that is only "-" is not an integer.
            if (i == 0 && str[i] == '-') {
                if (str.length == 1) {
                    return false
                } else {
                    continue
                }
            }

            if (Character.digit(str[i], radix) < 0) {
                return false
            }
        }

        return true
    }
}
