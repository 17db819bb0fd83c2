/*
 * Pairs one classification with the matching config that decides which view node receives it; by
 * default the classification is Unknown and the config is a default ViewNodeMatchingConfig.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

data class OverrideViewNodeClassification(
    var viewNodeClassification: ViewNodeClassification = ViewNodeClassification.Unknown,
    var viewNodeMatchingConfig: ViewNodeMatchingConfig = ViewNodeMatchingConfig()
) {}
