package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object Override5Rules : (OverrideViewNodeClassificationHelper) -> Unit {
    override fun invoke(overrideViewNodeClassificationHelper: OverrideViewNodeClassificationHelper) {

        // Registers the Username rule A before the Password rule B; each call adds exactly one
        // rule.
        overrideViewNodeClassificationHelper.overrideViewNodeClassification(
            viewNodeClassificationOverrideRule = Override5RuleA,
        )

        overrideViewNodeClassificationHelper.overrideViewNodeClassification(
            viewNodeClassificationOverrideRule = Override5RuleB,
        )

    }
}
