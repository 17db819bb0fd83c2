/*
 * Entry block that hands the Override4Rules rule set to the given OverrideClassification through
 * its overrideClassifications call.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object Override4 : (OverrideClassification) -> Unit {
    override fun invoke(overrideClassification: OverrideClassification) {
        overrideClassification.overrideClassifications(
            overrideViewNodeClassificationsRules = Override4Rules
        )
    }
}
