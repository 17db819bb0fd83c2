package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object Override6RuleAMatch : (ViewNodeMatchingConfig) -> Unit {
    override fun invoke(matchingConfig: ViewNodeMatchingConfig) {
        // Matches on node attributes only, taken from Override6RuleAMatchAttrs.
        matchingConfig.viewNodeAttributes = viewNodeAttributes(
            viewNodeAttributesBlock = Override6RuleAMatchAttrs,
        )

    }
}
