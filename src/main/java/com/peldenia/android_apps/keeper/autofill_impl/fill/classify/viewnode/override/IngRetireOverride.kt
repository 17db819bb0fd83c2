package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object IngRetireOverride : (OverrideClassification) -> Unit {
    override fun invoke(overrideClassification: OverrideClassification) {
        // Holds no rules itself; it hands IngRetireOverrideRules to overrideClassifications.
        overrideClassification.overrideClassifications(
            overrideViewNodeClassificationsRules = IngRetireOverrideRules
        )
    }
}
