/*
 * Declares the two read-only string lists that the Identifiers classes implement: match tokens and
 * disqualifying tokens.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

interface ClassificationIdentifier {
    val matchingIdentifiers : List<String>
    val identifiersToDisqualifyClassification : List<String>
}
