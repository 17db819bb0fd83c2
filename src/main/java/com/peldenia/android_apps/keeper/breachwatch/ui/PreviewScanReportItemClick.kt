/*
 * Click handler for scan results that ignores the result, selection flag and index.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult

private object PreviewScanReportItemClick : (ScanResult, Boolean, Int) -> Unit {
    override fun invoke(result: ScanResult, isSelected: Boolean, index: Int) = Unit
}
