/*
 * Pairs a themed resource with the id of the layout view it is applied to.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response

data class AutofillAppliedResource(
    val themedResource: AutofillThemedResource,
    val layoutId: Int
)
