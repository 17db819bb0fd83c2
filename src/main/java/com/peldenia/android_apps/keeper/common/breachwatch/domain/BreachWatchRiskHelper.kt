/*
 * Counts records with high BreachWatch risk and keeps the stored drawer notification-dot setting
 * in line with that count. checkOutstandingRisks returns the count after calling
 * updateNotificationDot, which writes the setting only for a cached account that is paid and
 * scanned.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.Record

/**
 * Class used to determine if there are BW risks and updates the
 * Show Notification Dot (drawer / navigation bar)
 */
class BreachWatchRiskHelper(
    private val settings: Settings,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val accountLoader: BreachWatch.AccountLoader
) : BreachWatch.RiskHelper {

    override fun getBreachWatchDataManagerUtil() = breachWatchDataManagerUtil

    /**
     * Example: two of five records are high risk, so the dot is requested on and 2 is returned;
     * with zero risky records it is requested off.
     */
    override fun checkOutstandingRisks(records: List<Record>): Int {
        val outstandingBreachWatchRisks = records.count {
            getBreachWatchDataManagerUtil().isHighRisk(it)
        }
        updateNotificationDot(outstandingBreachWatchRisks > 0)
        return outstandingBreachWatchRisks
    }

    private fun updateNotificationDot(atRisk: Boolean) {
        // Writes only when the stored value differs, so repeated checks in the same risk state
        // leave settings untouched; for other accounts the dot never changes.
        if (accountLoader.getCachedBreachWatchAccount().let { it.isPaid() && it.scanned } &&
            getShowBreachWatchDrawerDot() != atRisk
        ) {
            setShowBreachWatchDrawerDot(atRisk)
        }
    }

    private fun getShowBreachWatchDrawerDot() =
        settings.getBoolean("drawer_show_notification_dot_breach_watch")

    private fun setShowBreachWatchDrawerDot(show: Boolean) {
        settings.save("drawer_show_notification_dot_breach_watch", show)
    }

    companion object {
        private const val TAG = "BreachWatchRiskHelper"
    }
}
