package com.peldenia.android_apps.keeper.common.breachwatch.data

/**
 * The BreachWatchAccount model is used for determining BW account status
 * Calls through BreachWatch.AccountLoader can be made to get the account type
 */
sealed class BreachWatchAccount(val scanned: Boolean, val lastScanDate: Long) {
    /**
     * Free stores the creation date in lastScanDate, so for this type lastScanDate is not a scan
     * time.
     */
    class Free(scanned: Boolean, createdDate: Long) : BreachWatchAccount(scanned, createdDate)

    class Disabled(scanned: Boolean, lastScanDate: Long) : BreachWatchAccount(scanned, lastScanDate)

    class Paid(scanned: Boolean, lastScanDate: Long) : BreachWatchAccount(scanned, lastScanDate)

    class Enterprise(scanned: Boolean, lastScanDate: Long) : BreachWatchAccount(scanned, lastScanDate)

    class Expired(val expiredDate: Long, scanned: Boolean, lastScanDate: Long) : BreachWatchAccount(scanned, lastScanDate)

    /**
     * Disabled, Expired and Free all count as not paid.
     */
    fun isPaid() = this is Paid || this is Enterprise
}
