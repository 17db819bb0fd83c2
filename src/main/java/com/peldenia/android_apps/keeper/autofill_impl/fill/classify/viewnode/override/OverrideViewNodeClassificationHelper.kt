/*
 * Collects override rules in call order and can be passed as the list an OverrideClassification
 * holds.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

class OverrideViewNodeClassificationHelper : ArrayList<OverrideViewNodeClassification>() {
    fun overrideViewNodeClassification(viewNodeClassificationOverrideRule: OverrideViewNodeClassification.() -> Unit) {
        val overrideViewNodeClassification = OverrideViewNodeClassification()
        // The block runs with the new rule as its receiver, so it changes the defaults before the
        // rule is appended; earlier calls take earlier positions, and earlier positions win when
        // several rules match.
        overrideViewNodeClassification.apply(viewNodeClassificationOverrideRule)
        add(overrideViewNodeClassification)
    }
}
