/*
 * Holds an ordered list of override rules; the first rule that matches a node wins.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

data class OverrideClassification(
    var overrideViewNodeClassifications: List<OverrideViewNodeClassification>
    = emptyList()
) {}
