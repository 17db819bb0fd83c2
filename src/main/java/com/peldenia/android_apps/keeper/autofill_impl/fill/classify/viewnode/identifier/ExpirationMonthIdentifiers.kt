/*
 * Supplies expiry-month match tokens through ClassificationIdentifier, along with a short list of
 * tokens that cancel a month match.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class ExpirationMonthIdentifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "month",
        "mm",
        "expiration_month",
        "ppw-expirationDate_month",
        "cc-exp-month"
    )

    /**
     * Includes MM/YY, which ExpirationIdentifiers treats as a match. The other entries sit beside
     * short match tokens such as mm and month.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
        "comment",
        "MM/YY",
        "Message"
    )

}
