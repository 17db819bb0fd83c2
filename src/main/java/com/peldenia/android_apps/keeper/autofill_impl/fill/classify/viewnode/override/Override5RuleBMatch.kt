package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object Override5RuleBMatch : (ViewNodeMatchingConfig) -> Unit {
    override fun invoke(matchingConfig: ViewNodeMatchingConfig) {

        // Matches on node attributes only, taken from Override5RuleBMatchAttrs.
        matchingConfig.viewNodeAttributes = viewNodeAttributes(
            viewNodeAttributesBlock = Override5RuleBMatchAttrs,
        )

    }
}
