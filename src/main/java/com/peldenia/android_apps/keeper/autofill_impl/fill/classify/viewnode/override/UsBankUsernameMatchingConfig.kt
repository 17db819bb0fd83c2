/*
 * Supplies the username override's match criteria: an EditText class, input type 0x81 and id entry
 * editTextUname, as set in UsBankUsernameAttributes.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

internal object UsBankUsernameMatchingConfig : (ViewNodeMatchingConfig) -> Unit {
    override fun invoke(matchingConfig: ViewNodeMatchingConfig) {
        // Matches on node attributes only, taken from UsBankUsernameAttributes.
        matchingConfig.viewNodeAttributes = viewNodeAttributes(
            viewNodeAttributesBlock = UsBankUsernameAttributes,
        )

    }
}
