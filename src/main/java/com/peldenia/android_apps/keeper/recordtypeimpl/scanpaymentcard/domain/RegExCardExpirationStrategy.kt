/*
 * Reads an expiration date from a line holding two numbers joined by a slash, ignoring any text
 * around them. It accepts either month/year or year/month order, deciding the order with the
 * interface's month and year checks.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain

import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain.PaymentCardEntityExtractor.CardExpiration
import java.util.regex.Pattern

class RegExCardExpirationStrategy : PaymentCardEntityExtractor.CardExpirationStrategy {

    override fun parseAsCardExpiration(line: String): CardExpiration? {
        if (line.isBlank()) return null

        val pattern = monthAndYearPattern
        val matcher = pattern.matcher(line)
        // matches() requires the regex to cover the whole line, which the lazy prefix and greedy
        // tail allow.
        if (!matcher.matches()) return null

        // Keep the first two numeric groups and throw away the others.
        val monthAndYear = mutableListOf<Int>()
        val result = matcher.toMatchResult()
        // Group 0 is the whole match and group 1 the prefix, and both usually fail toIntOrNull;
        // for "EXP 12/25", indices 0 and 1 give nothing, then 12 and 25 are collected.
        for (i in 0 until result.groupCount()) {
            val group: String = result.group(i)
            group.toIntOrNull(10)?.let { number ->
                monthAndYear.add(number)
            }

            if (monthAndYear.size == 2) {
                break
            }
        }
        if (monthAndYear.size != 2) {
            return null
        }

        val firstValue = monthAndYear[0]
        val secondValue = monthAndYear[1]

        // Month-first is tried first: "12/25" gives month 12, year 25, while "2025/06" fails it
        // (2025 is not a month) and falls to the swapped form, month 6, year 2025.
        return if (firstValue.isValidMonth() && secondValue.isValidYear()) {
            CardExpiration(firstValue, secondValue)
        } else if (secondValue.isValidMonth() && firstValue.isValidYear()) {
            CardExpiration(secondValue, firstValue)
        } else null
    }

    companion object {
        /**
         * Lazy prefix, then a 1–4 digit number, a slash, another 1–4 digit number, then any
         * trailing text.
         */
        private const val monthAndYearRegex = "^((?:.*?)?)(\\d{1,4})/(\\d{1,4})((?:.*)?)\$"

        private val monthAndYearPattern: Pattern = Pattern.compile(monthAndYearRegex)
    }
}
