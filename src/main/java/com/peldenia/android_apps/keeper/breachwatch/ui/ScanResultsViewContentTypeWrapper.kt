/*
 * Reads the item at each index, then reports a null content type for it.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult

private class ScanResultsViewContentTypeWrapper(
    private val items: List<ScanResult>
) : (Int) -> Any? {
    // Items have no content type
    override fun invoke(index: Int): Any? {
        // This read makes an out-of-range index fail rather than return null.
        items[index]
        return null
    }
}
