/*
 * Builds a display title for a saved payment card: a brand name followed by a masked card number.
 * createTitle gets the brand name and mask pattern from getCardInfo, which derives them from
 * CardValidator's card type. It then applies the pattern through getMaskedCardNumber and joins
 * brand and mask with a space.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.common.payment.CardValidator
import com.peldenia.android_apps.keeper.utils.StringUtil

internal class PaymentCardTitle(

    private val cardNumber: String
) {

    /**
     * In a pattern, '*' hides one digit, '-' is copied as a separator and '#' shows the digit at
     * that position.
     */
    private val standard16DigitMaskPattern = "****-****-****-####"

    private val amexMaskPattern = "****-******-#####"

    private val dinersClubMaskPattern = "****-******-#####"

    private data class CardInfo(val cardName: String, val maskPattern: String)

    fun createTitle(): String {
        val cardInfo = getCardInfo()
        var maskedCardNumber = getMaskedCardNumber(cardInfo.maskPattern)
        /**
         * When the masked text is blank, the brand name alone becomes the title; otherwise a
         * non-blank brand is put in front, e.g. "Visa ****-****-****-1111".
         */
        if (StringUtil.isBlank(maskedCardNumber)) {
            maskedCardNumber = cardInfo.cardName
        } else if (!StringUtil.isBlank(cardInfo.cardName)) {
            maskedCardNumber = "${cardInfo.cardName} $maskedCardNumber"
        }

        return maskedCardNumber
    }

    private fun getCardInfo(): CardInfo {

        val cardType = if (StringUtil.isBlank(cardNumber)) {
            CardValidator.CardType.UNKNOWN
        } else {
            CardValidator.validate(cardNumber)
        }

        val cardInfo = when (cardType) {
            CardValidator.CardType.VISA_ELECTRON,
            CardValidator.CardType.VISA -> CardInfo("Visa", standard16DigitMaskPattern)
            CardValidator.CardType.MASTERCARD -> CardInfo("MasterCard", standard16DigitMaskPattern)
            CardValidator.CardType.AMERICAN_EXPRESS -> CardInfo("AMEX", amexMaskPattern)
            CardValidator.CardType.DINERS_CLUB -> CardInfo("Diners Club", dinersClubMaskPattern)
            CardValidator.CardType.DISCOVER -> CardInfo("Discover", standard16DigitMaskPattern)
            CardValidator.CardType.MAESTRO -> CardInfo("Maestro", standard16DigitMaskPattern)
            CardValidator.CardType.JCB -> CardInfo("JCB", standard16DigitMaskPattern)
            // An unknown type gives an empty name and pattern, which makes getMaskedCardNumber
            // fall back to showing the raw trailing characters.
            CardValidator.CardType.UNKNOWN -> CardInfo("", "")
        }
        return cardInfo
    }

    private fun getMaskedCardNumber(maskPattern: String): String {
        if (StringUtil.isBlank(cardNumber)) {
            return ""
        }

        if (StringUtil.isBlank(maskPattern)) {
            // Without a pattern, only the last four characters are shown, or all of them when
            // there are four or fewer: "123456789" gives "6789" and "123" gives "123".
            val maxCount = if (cardNumber.length <= 4) {
                cardNumber.length
            } else {
                4
            }
            val startIndex = cardNumber.length - maxCount
            return cardNumber.substring(startIndex)
        }

        val maskedValue: StringBuilder = StringBuilder()
        var index = 0
        // Counts card positions consumed by '*' and '#' but not by '-'. For a 16-digit number
        // ending 1111, the standard pattern hides positions 0 to 11 and shows positions 12 to 15
        // as "1111".
        var validCardNumberIndex = 0
        while (index < maskPattern.length) {

            if (maskPattern[index] == '*') {
                maskedValue.append(maskPattern[index])
                validCardNumberIndex++
            } else if (maskPattern[index] == '-') {
                maskedValue.append(maskPattern[index])
            } else if (maskPattern[index] == '#' && validCardNumberIndex < cardNumber.length) {
                maskedValue.append(cardNumber[validCardNumberIndex])
                validCardNumberIndex++
            }
            index++
        }
        return maskedValue.toString()
    }
}
