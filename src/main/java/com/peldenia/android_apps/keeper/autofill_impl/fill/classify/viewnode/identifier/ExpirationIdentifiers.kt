/*
 * Supplies match tokens for a combined expiry date through ClassificationIdentifier, with an empty
 * disqualifier list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class ExpirationIdentifiers(private val context: Context) : ClassificationIdentifier {

    /**
     * MM/YY is a match here but a disqualifier in both ExpirationMonthIdentifiers and
     * ExpirationYearIdentifiers.
     */
    override val matchingIdentifiers: List<String> = listOf(
        "enter_card_expiration_date",
        "MM/YY",
        "expiration_date",
        "pm_add_cc_expiry",
        "Expiration date",
        "cc-exp"
    )

    override val identifiersToDisqualifyClassification: List<String> = listOf(

    )

}
