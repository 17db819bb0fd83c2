package com.peldenia.android_apps.keeper.breachwatch.ui

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult

// Forwards row clicks from the results adapter to the fragment.
internal class ScanResultsRowClickAdapter(private val receiver: ScanResultsFragment) :
    (ScanResult, Boolean, Int) -> Unit {
    /**
     * Arguments reach onRowClick unchanged and in the same order.
     */
    override fun invoke(scanResult: ScanResult, flag: Boolean, index: Int) =
        receiver.onRowClick(scanResult, flag, index)
}
