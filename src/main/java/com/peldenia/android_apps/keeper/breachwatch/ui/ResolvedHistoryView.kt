/*
 * Shows the resolved-history screen from a ResolvedHistoryUiState. When the unfiltered results are
 * empty, it shows a centered placeholder message. Otherwise the filtered results and current
 * selections go to ScanResultsList, and row clicks go back to the caller. A preview renders a
 * fixed two-entry state in the app theme.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.ResolvedHistoryUiState
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import java.util.Date

@Composable
fun ResolvedHistoryView(
    uiState: ResolvedHistoryUiState,
    onRowClicked: (ScanResult, isChecked: Boolean, index: Int) -> Unit
) {
    // This checks scanResults, not filteredResults, so a filter that matches nothing shows an
    // empty list rather than the placeholder.
    if (uiState.scanResults.isEmpty()) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.no_resolved_history),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    } else {
        // Selections are not changed here: the callback gets the row's ScanResult, checked flag
        // and index, and the caller updates the state.
        ScanResultsList(
            entries = uiState.filteredResults,
            selectedItems = uiState.selections,
            scanResultClicked = onRowClicked
        )
    }
}

@Composable
fun PreviewResolvedHistoryView() {
    val scanResults = listOf(
        ScanResult.ResolvedChanged(
            Record("uid_test_01", "Test Resolved Record"),
            Date(),
        ),
        ScanResult.ResolvedIgnored(
            Record("uid_test_02", "Test Ignored Record"),
            Date(),
        )
    )

    // The same state is kept across recompositions and never written, so preview clicks change
    // nothing.
    val uiState by remember {
        mutableStateOf(
            ResolvedHistoryUiState(
                scanResults,
                scanResults,
                setOf(),
                false
            )
        )
    }

    PreviewKeeperTheme {
        ResolvedHistoryView(uiState) { _, _, _ ->
            // do nothing for clicks
        }
    }
}
