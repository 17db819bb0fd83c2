/*
 * Turns lines of recognized text into PaymentCardDetails. The first line that matches the
 * card-number pattern becomes the number, and the first other line that the pluggable expiration
 * strategy accepts becomes the expiry. Both must be found or extract returns null. Owner is never
 * filled in here.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain

import java.util.regex.Pattern

class PaymentCardEntityExtractor(
    private val cardExpirationStrategy: CardExpirationStrategy = StringParsingCardExpirationStrategy()
) {
    fun extract(lines: List<String>): PaymentCardDetails? {
        if (lines.isEmpty()) {
            return null
        }

        var cardNumber: String? = null
        var cardExpiration: CardExpiration? = null
        for (line in lines) {
            getAsCardExpiration(line)

            // Once a line is taken as the card number, continue skips expiration parsing for it,
            // so a single line never supplies both values.
            if (cardNumber == null) {
                cardNumber = getAsCardNumber(line)
                if (cardNumber != null) {
                    continue
                }
            }
            if (cardExpiration == null) {
                cardExpiration = getAsCardExpiration(line)
            }
        }

        // With a number but no expiry, or an expiry but no number, the scan yields nothing.
        return if (cardNumber == null || cardExpiration == null) {
            null
        } else {
            PaymentCardDetails(
                owner = null,
                number = cardNumber,
                expirationMonth = cardExpiration.month,
                expirationYear = cardExpiration.year
            )
        }
    }

    private fun getAsCardNumber(line: String): String? {
        if (line.isBlank()) return null

        // The letters O and D are mapped to zero before matching, so "4O12 3456 7890 1234" is
        // tested as "4012 3456 7890 1234", and that sanitized form is what gets stored.
        val candidate = sanitizeCardNumber(line)
        return when {
            cardPattern.matcher(candidate).matches() -> candidate
            else -> null
        }
    }

    private fun getAsCardExpiration(line: String): CardExpiration? {
        return cardExpirationStrategy.parseAsCardExpiration(line)
    }

    /**
     * Month and year as parsed by a strategy; the year is not widened, so 25 stays 25.
     */
    data class CardExpiration(
        val month: Int,
        val year: Int
    )

    /**
     * The default month check accepts 1 to 12 and the year check accepts any positive value, so
     * implementations can reuse them as extension calls.
     */
    interface CardExpirationStrategy {
        fun parseAsCardExpiration(line: String): CardExpiration?
        fun Int.isValidMonth(): Boolean = this in 1..12
        fun Int.isValidYear(): Boolean = this > 0
    }

    private fun sanitizeCardNumber(line: String) =
        when {
            line.isBlank() -> line.trim()
            else -> line.replace('O', '0')
                .replace('D', '0')
                .trim()
        }

    companion object {
        /**
         * Three required digit groups (4–5, 4–6, 4–5) and two optional ones, each separated by an
         * optional dash and an optional single space; "4012 3456 7890 1234" matches with 1234 as
         * the fourth group.
         */
        private const val cardRegex =
            "^(\\d{4,5})-?\\s?(\\d{4,6})-?\\s?(\\d{4,5})-?\\s?((?:\\d{2,5})?)-?\\s?((?:\\d{3,5})?)\$"

        private val cardPattern = Pattern.compile(cardRegex)
    }
}
