/*
 * Finds a card expiry in one line of recognised text. It reads up to four digits on each side of
 * the first slash and returns month and year in either order, or null when neither order passes
 * the month and year checks.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain

import kotlin.math.max
import kotlin.math.min

class StringParsingCardExpirationStrategy : PaymentCardEntityExtractor.CardExpirationStrategy {

    override fun parseAsCardExpiration(line: String): PaymentCardEntityExtractor.CardExpiration? {
        if (line.isBlank()) return null
        // A line with no slash is rejected, and so is one whose slash is at index 0, since no
        // digits can come before it.
        val indexOfSlash = line.indexOf('/').takeIf { it >= 1 } ?: return null
        val rangeBeforeSlash = parseRangeBeforeSlash(line, indexOfSlash)
        val rangeAfterSlash = parseRangeAfterSlash(line, indexOfSlash)
        // Accepts both month/year and year/month order.
        val expiration = when {
            // Month/year is tried first, so it wins when both orders would pass.
            rangeBeforeSlash.isValidMonth() && rangeAfterSlash.isValidYear() -> {
                PaymentCardEntityExtractor.CardExpiration(rangeBeforeSlash, rangeAfterSlash)
            }

            rangeAfterSlash.isValidMonth() && rangeBeforeSlash.isValidYear() -> {
                PaymentCardEntityExtractor.CardExpiration(rangeAfterSlash, rangeBeforeSlash)
            }

            else -> return null
        }
        return expiration
    }

    private fun parseRangeBeforeSlash(line: String, indexOfSlash: Int): Int {
        // Scans left over at most four characters and stops at the first non-digit. Prepending
        // keeps the reading order, so "EXP 12/25" gives 12, and no digits gives 0.
        val r = (indexOfSlash - 1).downTo(max(indexOfSlash - 4, 0))
        var beforeSlash = StringBuilder()
        for (i in r) {
            if (!line[i].isDigit()) break
            beforeSlash = beforeSlash.insert(0, line[i].digitToIntOrNull() ?: break)
        }
        return beforeSlash.toString().toIntOrNull() ?: 0
    }

    private fun parseRangeAfterSlash(line: String, indexOfSlash: Int): Int {
        // Scans right over at most four characters, clipped to the line end, so "12/2025x" gives
        // 2025.
        val r = (indexOfSlash + 1) until min(indexOfSlash + 5, line.length)
        var afterSlash = StringBuilder()
        for (i in r) {
            if (!line[i].isDigit()) break
            afterSlash = afterSlash.append(line[i].digitToIntOrNull() ?: break)
        }
        return afterSlash.toString().toIntOrNull() ?: 0
    }

}
