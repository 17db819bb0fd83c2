/*
 * Picks a card number and an expiration date out of OCR text lines. extractCard walks the lines in
 * order and tests each one for a number with extractNumber, or otherwise for a date through the
 * pluggable CardExpirationStrategy. It builds PaymentCardDetails only when both are found, and it
 * leaves the owner null.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain

import java.util.regex.Pattern

class PaymentCardEntityExtractor(
    private val expirationStrategy: CardExpirationStrategy = StringParsingCardExpirationStrategy()
) {
    fun extractCard(lines: List<String>): PaymentCardDetails? {
        if (lines.isEmpty()) {
            return null
        }

        var cardNumber: String? = null
        var expirationDate: CardExpiration? = null

        for (line in lines) {
            parseExpiration(line)
            // The first line matching the number pattern wins and is not also tried as a date. The
            // first date found is kept.
            if (cardNumber == null) {
                cardNumber = extractNumber(line)
                if (cardNumber != null) {
                    continue
                }
            }
            if (expirationDate == null) {
                expirationDate = parseExpiration(line)
            }
        }

        return if (cardNumber != null && expirationDate != null) {
            PaymentCardDetails(null, cardNumber, expirationDate.month, expirationDate.year)
        } else {
            null
        }
    }

    interface CardExpirationStrategy {
        fun parseExpiration(line: String): CardExpiration?
        fun isValidYear(year: Int): Boolean = year > 0
        fun isValidMonth(month: Int): Boolean = month in (1..12)
    }

    data class CardExpiration(val month: Int, val year: Int)

    fun parseExpiration(line: String): CardExpiration? = expirationStrategy.parseExpiration(line)

    fun extractNumber(line: String): String? {
        if (line.isBlank()) {
            return null
        }

        val normalized = normalizeLine(line)
        val matcher = CARD_NUMBER_PATTERN.matcher(normalized)
        /**
         * Returns the normalized line itself with its separators. For example, "1234 5678 9012
         * 3456" matches, with the fourth group "3456" and the fifth group empty.
         */
        return if (matcher.matches()) normalized else null
    }

    // OCR often reads the digit 0 as 'O' or 'D'
    fun normalizeLine(line: String): String = if (line.isBlank()) {
        line.trim()
    } else {
        line.replace('O', '0')
            .replace('D', '0')
            .trim()
    }

    companion object {
        /**
         * Three required digit groups of 4-5, 4-6 and 4-5 digits are followed by two optional
         * groups. Each group may be followed by a hyphen and one whitespace character.
         */
        private val CARD_NUMBER_PATTERN = Pattern.compile("^(\\d{4,5})-?\\s?(\\d{4,6})-?\\s?(\\d{4,5})-?\\s?((?:\\d{2,5})?)-?\\s?((?:\\d{3,5})?)$")
    }
}
