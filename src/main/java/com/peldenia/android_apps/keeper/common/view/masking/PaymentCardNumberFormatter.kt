/*
 * Inserts separators into a card number using the type CardValidator reports. Unknown types come
 * back unchanged. American Express is grouped 4-6-5, Diners Club 4-6-4, and every other type in
 * runs of four digits with a shorter final run. Input that does not fit the expected digit pattern
 * is returned as it is.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import com.peldenia.android_apps.keeper.common.payment.CardValidator
import java.util.regex.Matcher

class PaymentCardNumberFormatter {

    companion object {
        /**
         * The anchors need exactly 15 digits with no separators already in place.
         */
        private val fourSixFiveRegex = Regex("^(\\d{4})(\\d{6})(\\d{5})$")
        private val fourSixFiveCardPattern = fourSixFiveRegex.toPattern()

        private val fourSixFourRegex = Regex("^(\\d{4})(\\d{6})(\\d{4})$")
        private val fourSixFourCardPattern = fourSixFourRegex.toPattern()

        /**
         * Takes four digits when it can, otherwise one to three, so "1234567890123" gives "1234
         * 5678 9012 3". Characters that are not digits are dropped, because only matches are
         * joined.
         */
        private val standard3or4DigitRegexPattern = Regex("(\\d{4})|(\\d{1,3})")
    }

    fun format(cardNumber: String, separator: String = " "): String {
        val type = CardValidator.validate(cardNumber)
        if (type == CardValidator.CardType.UNKNOWN) {
            return cardNumber
        }

        return when (type) {
            CardValidator.CardType.UNKNOWN -> cardNumber
            CardValidator.CardType.AMERICAN_EXPRESS -> formatAmex(cardNumber, separator)
            CardValidator.CardType.DINERS_CLUB -> formatDiners(cardNumber, separator)
            else -> formatStandard(cardNumber, separator)
        }
    }

    private fun formatStandard(cardNumber: String, separator: String): String {
        val fmtCard9 = cardNumber
        val regex = standard3or4DigitRegexPattern
        // With no digit at all, the input is returned instead of an empty string.
        if (!regex.containsMatchIn(fmtCard9)) {
            return fmtCard9
        }
        return regex.findAll(fmtCard9)
            .map { it.value }
            .joinToString(separator)
    }

    private fun formatAmex(cardNumber: String, separator: String): String {
        val fmtCard15 = cardNumber

        val m: Matcher = fourSixFiveCardPattern.matcher(fmtCard15)
        if (!m.find()) {
            return fmtCard15
        }

        // For example, "378282246310005" becomes "3782 822463 10005".
        return m.replaceFirst("$1${separator}$2${separator}$3")
    }

    private fun formatDiners(cardNumber: String, separator: String): String {
        val fmtCard14 = cardNumber

        val m: Matcher = fourSixFourCardPattern.matcher(fmtCard14)
        if (!m.find()) {
            return fmtCard14
        }

        // For example, "30569309025904" becomes "3056 930902 5904".
        return m.replaceFirst("$1${separator}$2${separator}$3")
    }
}
