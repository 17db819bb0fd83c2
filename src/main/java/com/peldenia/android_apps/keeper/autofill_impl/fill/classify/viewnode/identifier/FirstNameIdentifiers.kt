/*
 * Supplies first-name match tokens through ClassificationIdentifier. Its disqualifiers are kept in
 * a private list and returned through a getter.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

class FirstNameIdentifiers: ClassificationIdentifier {
    override val matchingIdentifiers: List<String> = listOf(
        "first_name",
        "firstname",
        "first name",
        "name_first_input",
        "given-name"
    )

    /**
     * The getter below returns this same list instance on every read, so both routes always see
     * identical contents.
     */
    private val disqualifyingIdentifiers: List<String> = listOf(
        "lastName",
        "last name"
    )

    /**
     * Last-name tokens that disqualify a first-name match.
     */
    override val identifiersToDisqualifyClassification: List<String>
        get() = disqualifyingIdentifiers
}
