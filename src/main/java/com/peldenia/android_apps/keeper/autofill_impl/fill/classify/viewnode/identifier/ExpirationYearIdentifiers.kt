/*
 * Supplies expiry-year match tokens through ClassificationIdentifier, along with disqualifiers for
 * combined month/year date tokens.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class ExpirationYearIdentifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "year",
        "yy",
        "yyyy",
        "expiration_year",
        "ppw-expirationDate_year",
        "cc-exp-year"
    )

    /**
     * Both entries contain MM/YY, the token ExpirationIdentifiers lists as a match.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
        "MM/YY",
        "exp MM/YY"
    )
}
