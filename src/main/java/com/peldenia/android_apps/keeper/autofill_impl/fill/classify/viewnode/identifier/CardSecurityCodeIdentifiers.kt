/*
 * Supplies security-code match tokens through ClassificationIdentifier, with an empty disqualifier
 * list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class CardSecurityCodeIdentifiers(private val context: Context) : ClassificationIdentifier {


    /**
     * cvv is also a disqualifier in PasswordIdentifiers, so the same token appears on opposite
     * lists in the two classes.
     */
    override val matchingIdentifiers: List<String> = listOf(
        "card_csc",
        "card_cvv",
        "card_cvc",
        "enter_card_csc",
        "csc",
        "cvv",
        "cvc",
        "pm_add_cc_code",
        "Security Code",
        "cc-csc"
    )

    override val identifiersToDisqualifyClassification: List<String> = listOf(

    )
}
