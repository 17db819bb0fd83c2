/*
 * Defines one override rule that labels a view node Password when the node meets the EditText,
 * 0x8081 input type and Password hint criteria that IngRetirePasswordMatchingConfig builds.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal object IngRetirePasswordOverride : (OverrideViewNodeClassification) -> Unit {
    override fun invoke(viewNodeOverride: OverrideViewNodeClassification) {
        // Nodes matching IngRetirePasswordMatchingConfig are classified as Password; the match
        // criteria live there.
        viewNodeOverride.viewNodeClassification = ViewNodeClassification.Password

        // IngRetireOverrideRules registers this rule second, after the username rule.
        viewNodeOverride.viewNodeMatchingConfig = viewNodeMatchingConfig(
            viewNodeMatchingTypes = IngRetirePasswordMatchingConfig,
        )
    }
}
