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
     * Storage used, in percent of the plan's total (above 100 when over it); 0 with no storage.
     */
    fun fileStorageUsage(): Float =
        license?.takeIf { it.bytesTotal > 0 }?.let { it.bytesUsed * 100f / it.bytesTotal } ?: 0f

    /** From 90 percent on, a full store counts as almost full too. */
    fun isStorageAlmostFull(percentUsed: Float): Boolean = percentUsed >= ALMOST_FULL_PERCENT

    fun isStorageLimitReached(percentUsed: Float): Boolean = percentUsed >= 100f

    /**
     * Read through a getter, so each property re-reads the license from elements on every access.
     */
    private val license get() = elements.license

    private companion object {
        const val ALMOST_FULL_PERCENT = 90f
    }
}
