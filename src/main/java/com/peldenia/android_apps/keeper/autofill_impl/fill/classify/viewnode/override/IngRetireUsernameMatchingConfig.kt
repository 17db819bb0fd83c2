/*
 * Supplies the match criteria for the username override: an EditText class, input type 0x8081 and
 * a Username hint, all set in IngRetireUsernameAttributes.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object IngRetireUsernameMatchingConfig : (ViewNodeMatchingConfig) -> Unit {
    override fun invoke(matchingConfig: ViewNodeMatchingConfig) {
        // Matches on node attributes only, taken from IngRetireUsernameAttributes.
        matchingConfig.viewNodeAttributes = viewNodeAttributes(
            viewNodeAttributesBlock = IngRetireUsernameAttributes,
        )

    }
}
