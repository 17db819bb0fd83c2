/*
 * Turns a two-argument key function into an index-only key by first fetching the item at that
 * index.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult

private class ScanResultsListKeyWrapper(
    private val key: (Int, ScanResult) -> Any,
    private val items: List<ScanResult>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
