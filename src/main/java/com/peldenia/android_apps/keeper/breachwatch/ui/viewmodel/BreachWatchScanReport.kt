/*
 * Closed set of scan report states, so an exhaustive when must handle each; NA and NoRecords carry
 * no data, ExpiredSubscription an expiredDate, the rest a lastScanDate, with Bad adding
 * recordsAtRisk.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

sealed class BreachWatchScanReport {
    object NA : BreachWatchScanReport()

    object NoRecords : BreachWatchScanReport()

    class Good(
        val lastScanDate: Long,
        val coverResults: Boolean,
    ) : BreachWatchScanReport()

    class Bad(
        val lastScanDate: Long,
        val recordsAtRisk: Int,
        val coverResults: Boolean,
    ) : BreachWatchScanReport()

    class Hidden(
        val lastScanDate: Long,
    ) : BreachWatchScanReport()

    class Offline(
        val lastScanDate: Long,
    ) : BreachWatchScanReport()

    class ExpiredSubscription(
        val expiredDate: Long,
    ) : BreachWatchScanReport()
}
