package com.peldenia.android_apps.keeper.common.api

import com.veltalix.proto.AccountSummary

class AccountSummaryHelper(private val elements: AccountSummary.AccountSummaryElements) {

    /**
     * Each value falls back to 0 or false when the summary carries no license.
     */
    val breachWatchExpiration get() = license?.breachWatchExpiration ?: 0L

    val breachWatchDateCreated get() = license?.breachWatchDateCreated ?: 0L

    val isBreachWatchEnabled get() = license?.breachWatchEnabled ?: false

    val isBreachWatchScanned get() = license?.breachWatchScanned ?: false

    val isBreachWatchFeatureDisable get() = license?.breachWatchFeatureDisable ?: false

    /**
     * Read through a getter, so each property re-reads the license from elements on every access.
     */
    private val license get() = elements.license

}
