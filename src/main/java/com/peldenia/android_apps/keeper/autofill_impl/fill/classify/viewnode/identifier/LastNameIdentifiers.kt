/*
 * Supplies last-name match tokens and first-name disqualifiers through ClassificationIdentifier.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

class LastNameIdentifiers : ClassificationIdentifier {
    override val matchingIdentifiers: List<String> = listOf(
        "last_name",
        "lastname",
        "last name",
        "name_last_input",
        "family-name"
    )

    /**
     * Mirrors FirstNameIdentifiers: first-name spellings cancel a last-name match there in
     * reverse.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
        "firstName",
        "first name"
    )
}
