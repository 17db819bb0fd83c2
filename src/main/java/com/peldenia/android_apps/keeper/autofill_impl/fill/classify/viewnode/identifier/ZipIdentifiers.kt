/*
 * Supplies ZIP and postal-code match tokens through ClassificationIdentifier, with an empty
 * disqualifier list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class ZipIdentifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "zip",
        "postal_code",
        "postalcode",
        "postal-code"
    )

    /**
     * Empty, so no token cancels a postal-code match.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
    )

}
