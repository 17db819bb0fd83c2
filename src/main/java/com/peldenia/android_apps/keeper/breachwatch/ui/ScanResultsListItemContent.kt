/*
 * Draws one lazy-list row at a given position by fetching that scan result and passing it to
 * ScanResultsItem. The row counts as selected when the selected set holds the result's record uid.
 * The click callback is passed through unchanged.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult

private class ScanResultsListItemContent(
    private val items: List<ScanResult>,
    private val selectedItems: Set<String>,
    private val scanResultClicked: (ScanResult, isSelected: Boolean, position: Int) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, position: Int) {
        // The position must fall within items, or this lookup throws.
        val item = items[position]
        ScanResultsItem(
            scanResult = item,
            position = position,
            itemSelected = selectedItems.contains(item.record.uid),
            scanResultClickedCallback = scanResultClicked
        )
    }
}
