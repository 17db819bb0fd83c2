/*
 * Supplies the match criteria for the password override: an EditText class, input type 0x8081 and
 * a Password hint, all set in IngRetirePasswordAttributes.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object IngRetirePasswordMatchingConfig : (ViewNodeMatchingConfig) -> Unit {
    override fun invoke(matchingConfig: ViewNodeMatchingConfig) {

        // Matches on node attributes only, taken from IngRetirePasswordAttributes.
        matchingConfig.viewNodeAttributes = viewNodeAttributes(
            viewNodeAttributesBlock = IngRetirePasswordAttributes,
        )

    }
}
