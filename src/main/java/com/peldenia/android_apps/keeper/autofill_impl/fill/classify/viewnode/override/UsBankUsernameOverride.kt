/*
 * Defines one override rule that labels view nodes Username when they meet
 * UsBankUsernameMatchingConfig, whose attributes differ from the password attributes only in the
 * id entry.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal object UsBankUsernameOverride : (OverrideViewNodeClassification) -> Unit {
    override fun invoke(viewNodeOverride: OverrideViewNodeClassification) {
        // Nodes matching UsBankUsernameMatchingConfig are classified as Username; the match
        // criteria live there.
        viewNodeOverride.viewNodeClassification = ViewNodeClassification.Username

        viewNodeOverride.viewNodeMatchingConfig = viewNodeMatchingConfig(
            viewNodeMatchingTypes = UsBankUsernameMatchingConfig,
        )
    }
}
