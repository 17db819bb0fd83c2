/*
 * Holds the text fields shown for a payment card record and builds a masked card number that shows
 * a bullet prefix plus only the trailing digits.
 */
package com.peldenia.android_apps.keeper.common.recordtype.ui

import kotlin.jvm.JvmStatic

data class RecordTypePaymentCardDisplay(
    val cardNumber: String,
    val title: String,
    val cardholderName: String,
    val cardholderNameLabel: String,
    val pin: String,
    val expiration: String,
    val cardSecurityCode: String,
) {
    fun shortMaskedCardNumber(numOfTrailingDigitsToDisplay: Int = 4): String {
        if (cardNumber.isNotBlank()) {
            return maskedCardNumber(cardNumber, numOfTrailingDigitsToDisplay)
        }
        // A blank number is returned unchanged, so an empty card shows no bullet prefix.
        return cardNumber
    }

    companion object {
        private val regexReplaceSpacesAndDashes = "[\\s-]".toRegex()
        private const val maskedChars = "••••"

        @JvmStatic
        fun maskedCardNumber(cardNumberString: String, numOfTrailingDigitsToDisplay: Int): String {
            // Spaces and dashes are stripped before taking the tail. For example, "4111-1111 1111
            // 1234" with 4 gives "•••• 1234", and a number shorter than the count is shown whole.
            return "${maskedChars} ${cardNumberString.replace(regexReplaceSpacesAndDashes, "").takeLast(numOfTrailingDigitsToDisplay)}"
        }
    }
}
