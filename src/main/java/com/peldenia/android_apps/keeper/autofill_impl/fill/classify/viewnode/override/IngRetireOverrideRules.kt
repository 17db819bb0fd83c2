package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object IngRetireOverrideRules : (OverrideViewNodeClassificationHelper) -> Unit {
    override fun invoke(overrideViewNodeClassificationHelper: OverrideViewNodeClassificationHelper) {

        // Registers the username override before the password override; each call adds exactly
        // one rule.
        overrideViewNodeClassificationHelper.overrideViewNodeClassification(
            viewNodeClassificationOverrideRule = IngRetireUsernameOverride,
        )

        overrideViewNodeClassificationHelper.overrideViewNodeClassification(
            viewNodeClassificationOverrideRule = IngRetirePasswordOverride,
        )

    }
}
