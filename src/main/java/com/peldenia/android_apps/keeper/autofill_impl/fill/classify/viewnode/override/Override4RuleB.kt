/*
 * Defines an override rule that classifies view nodes as Password when they meet the matching
 * config built from Override4RuleBMatch; Override4Rules registers it after Override4RuleA.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal object Override4RuleB : (OverrideViewNodeClassification) -> Unit {
    override fun invoke(viewNodeOverride: OverrideViewNodeClassification) {
        viewNodeOverride.viewNodeClassification = ViewNodeClassification.Password

        viewNodeOverride.viewNodeMatchingConfig = viewNodeMatchingConfig(
            viewNodeMatchingTypes = Override4RuleBMatch,
        )
    }
}
