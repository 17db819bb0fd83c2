/*
 * Finds a month/year pair around the first slash in a line. Up to four digits directly before the
 * slash and up to four directly after it are read as numbers. The month-first order is tried
 * before the year-first order, and validity comes from the interface's default checks.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain

import kotlin.math.max
import kotlin.math.min

internal class StringParsingCardExpirationStrategy : PaymentCardEntityExtractor.CardExpirationStrategy {
    override fun parseExpiration(line: String): PaymentCardEntityExtractor.CardExpiration? {
        if (line.isBlank()) {
            return null
        }
        val indexOfSlash = line.indexOf('/')
        // When there is no slash (-1) or the slash is at index 0, there are no characters before
        // it to read.
        if (indexOfSlash < 1) {
            return null
        }

        val digitsBeforeSlash = parseDigitsBefore(line, indexOfSlash)
        val digitsAfterSlash = parseDigitsAfter(line, indexOfSlash)
        if (isValidMonth(digitsBeforeSlash) && isValidYear(digitsAfterSlash)) {
            return PaymentCardEntityExtractor.CardExpiration(digitsBeforeSlash, digitsAfterSlash)
        }

        // For example, "08/27" gives (8, 27) from the first check, while "2027/08" fails that
        // check and gives (8, 2027) here. The year is not normalized to four digits.
        if (isValidMonth(digitsAfterSlash) && isValidYear(digitsBeforeSlash)) {
            return PaymentCardEntityExtractor.CardExpiration(digitsAfterSlash, digitsBeforeSlash)
        }

        return null
    }

    fun parseDigitsBefore(line: String, indexOfSlash: Int): Int {
        val numberString = StringBuilder()

        for (i in (indexOfSlash - 1) downTo max(indexOfSlash - 4, 0)) {
            if (!line[i].isDigit()) {
                break
            }

            val digitValue = line[i].digitToIntOrNull() ?: break
            numberString.insert(0, digitValue)
        }

        // Digits are collected walking left and stop at the first non-digit. If there are none the
        // result is 0, which fails both the month and year checks.
        return numberString.toString().toIntOrNull() ?: 0
    }

    fun parseDigitsAfter(line: String, indexOfSlash: Int): Int {
        val numberString = StringBuilder()

        for (i in (indexOfSlash + 1) until min(indexOfSlash + 5, line.length)) {
            if (!line[i].isDigit()) {
                break
            }

            val digitValue = line[i].digitToIntOrNull() ?: break
            numberString.append(digitValue)
        }

        return numberString.toString().toIntOrNull() ?: 0
    }
}
