/*
 * Supplies fixed keyword lists for payment card classification through ClassificationIdentifier.
 * One list is for card number fields and one is for other card fields, and emptyIdentifiers always
 * returns an empty list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class PaymentCardNumberIdentifiers(private val context: Context) : ClassificationIdentifier {

    /**
     * Each getter returns this same list instance on every call.
     */
    private val cardNumberIdentifiers = listOf("credit_card", "card_number", "card number", "cardnumber",
        "creditcardnumber", "creditcard_number", "credit_cardnumber", "cardNum", "cc-number")

    /**
     * The entries keep their original mix of upper case, lower case and spaces, including the
     * leading space in the last entry, so any matching depends on how the caller normalizes text.
     */
    private val cardFieldIdentifiers = listOf("CREDIT_CARD_NAME_FIRST", "CREDIT_CARD_NAME_LAST",
        "cc-exp", "cc-exp-month", "cc-exp-year", "cc-name", "CREDIT_CARD_EXP_DATE_2_DIGIT_YEAR",
        "CREDIT_CARD_NAME_FULL", "CREDIT_CARD_VERIFICATION_CODE", "first Name", "last Name",
        "given-name", "family-name", "CREDIT_CARD_EXP_MONTH", "CREDIT_CARD_EXP_4_DIGIT_YEAR",
        "CREDIT_CARD_TYPE", "CREDIT_CARD_EXP_DATE_4_DIGIT_YEAR", " Expiration date")

    override fun getCardNumberIdentifiers(): List<String> {
        return cardNumberIdentifiers
    }
    override fun getCardFieldIdentifiers(): List<String> {
        return cardFieldIdentifiers
    }

    override fun emptyIdentifiers(): List<String> {
        return emptyList()
    }
}
