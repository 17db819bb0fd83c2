/*
 * Supplies the single match token city and an empty disqualifier list through
 * ClassificationIdentifier.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class CityIdentifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "city"
    )

    override val identifiersToDisqualifyClassification: List<String> = listOf(

    )

}
