package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object Override5 : (OverrideClassification) -> Unit {
    override fun invoke(overrideClassification: OverrideClassification) {
        // Holds no rules itself; it hands Override5Rules to overrideClassifications.
        overrideClassification.overrideClassifications(
            overrideViewNodeClassificationsRules = Override5Rules
        )
    }
}
