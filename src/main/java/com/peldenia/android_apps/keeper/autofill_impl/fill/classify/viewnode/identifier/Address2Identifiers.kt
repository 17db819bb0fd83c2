/*
 * Supplies second-address-line match tokens through ClassificationIdentifier. Its disqualifier
 * list is empty, so this class names nothing that cancels a match.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class Address2Identifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "address2",
        "address_2",
        "address_line_2",
        "address-line2",
        "addressLineTwo",
        "addressLine2-id",
        "Address line 2"
    )

    override val identifiersToDisqualifyClassification: List<String> = listOf(

    )
}
