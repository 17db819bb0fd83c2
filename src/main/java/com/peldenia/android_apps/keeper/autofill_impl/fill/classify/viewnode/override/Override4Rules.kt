/*
 * Registers two override rules on the helper, Override4RuleA and then Override4RuleB; Override4
 * passes this object to overrideClassifications as its rule set.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object Override4Rules : (OverrideViewNodeClassificationHelper) -> Unit {
    override fun invoke(overrideViewNodeClassificationHelper: OverrideViewNodeClassificationHelper) {

        overrideViewNodeClassificationHelper.overrideViewNodeClassification(
            viewNodeClassificationOverrideRule = Override4RuleA,
        )

        overrideViewNodeClassificationHelper.overrideViewNodeClassification(
            viewNodeClassificationOverrideRule = Override4RuleB,
        )

    }
}
