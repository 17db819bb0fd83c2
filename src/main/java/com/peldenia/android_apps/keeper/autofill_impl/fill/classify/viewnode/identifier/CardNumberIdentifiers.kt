/*
 * Supplies card-number match tokens through ClassificationIdentifier, with underscore, space,
 * hyphen and run-together spellings. Both lists are built once per instance and never change
 * afterward.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class CardNumberIdentifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "credit_card",
        "card_number",
        "card number",
        "cardnumber",
        "creditcardnumber",
        "creditcard_number",
        "credit_cardnumber",
        "cardNum",
        "cc-number"
    )

    /**
     * Empty, so no token cancels a card-number match.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(

    )

}
