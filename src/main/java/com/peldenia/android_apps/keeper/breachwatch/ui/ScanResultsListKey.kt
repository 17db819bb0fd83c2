/*
 * Keys a scan result by its record uid, or by an empty string when the uid is null.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult

private object ScanResultsListKey : (Int, ScanResult) -> Any {
    override fun invoke(index: Int, item: ScanResult): Any = item.record.uid.orEmpty()
}
