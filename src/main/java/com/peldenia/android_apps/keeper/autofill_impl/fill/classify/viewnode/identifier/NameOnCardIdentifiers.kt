/*
 * Supplies cardholder-name match tokens through ClassificationIdentifier. Its disqualifiers are
 * split first- and last-name spellings.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class NameOnCardIdentifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "name_on_card",
        "Name on Card",
        "customerName",
        "name as it appears on card",
        "cc-name"
    )

    /**
     * Holds both the first-name and the last-name spellings that the two single-name classes match
     * on.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
        "firstName",
        "first name",
        "lastName",
        "last name"
    )

}
