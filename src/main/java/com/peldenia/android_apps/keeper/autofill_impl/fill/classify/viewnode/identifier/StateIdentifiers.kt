/*
 * Supplies the single match token state and an empty disqualifier list through
 * ClassificationIdentifier.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class StateIdentifiers(val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "state"
    )

    override val identifiersToDisqualifyClassification: List<String> = listOf(
    )
}
