/*
 * Supplies two fixed string lists through ClassificationIdentifier: tokens offered as matches for
 * a first address line, and tokens that rule that match out.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class Address1Identifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "address1",
        "address_1",
        "address_line_1",
        "address_line",
        "address-line1",
        "Street Address",
        "Street and number",
        "Street Address, PO Box, Business Name",
        "addressLineOne",
        "addressLine1-id"
    )

    /**
     * Second-line spellings go here; address_line_2 is also a match token in Address2Identifiers.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
        "Address Line 2",
        "address_line_2"
    )
}
