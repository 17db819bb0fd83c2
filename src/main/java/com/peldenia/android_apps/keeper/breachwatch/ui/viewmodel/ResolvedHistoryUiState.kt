/*
 * State snapshot holding full and filtered scan result lists, a set of selection keys, and a
 * loading flag.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult

data class ResolvedHistoryUiState(
    val scanResults: List<ScanResult>,
    val filteredResults: List<ScanResult>,
    val selections: Set<String>,
    val loadingScanResults: Boolean,
)
