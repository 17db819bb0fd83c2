/*
 * Supplies full-name match tokens through ClassificationIdentifier, with an empty disqualifier
 * list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

class FullNameIdentifiers : ClassificationIdentifier {
    /**
     * customerName also appears in NameOnCardIdentifiers' match list.
     */
    override val matchingIdentifiers: List<String> = listOf(
        "customerName",
        "firstandlastname",
        "firstlastName",
        "fullname"
    )

    override val identifiersToDisqualifyClassification: List<String> = listOf(

    )

}
