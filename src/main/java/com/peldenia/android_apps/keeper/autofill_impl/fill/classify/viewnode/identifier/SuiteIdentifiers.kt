/*
 * Supplies apartment, suite and floor match tokens through ClassificationIdentifier, with two
 * disqualifiers.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier

import android.content.Context

class SuiteIdentifiers(private val context: Context) : ClassificationIdentifier {

    override val matchingIdentifiers: List<String> = listOf(
        "suite",
        "apt",
        "apartment",
        "floor",
        "Apt, Dorm, Suite, c/o"
    )

    /**
     * Both entries contain the letters "apt" in order, as in c-apt-ion and c-apt-cha.
     */
    override val identifiersToDisqualifyClassification: List<String> = listOf(
        "caption",
        "captcha"
    )

}
