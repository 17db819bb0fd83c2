/*
 * Supplies Compose preview parameters by pairing each of seven scan report states with the same
 * four-item result list. The list holds two high-risk records, one resolved-changed record and one
 * resolved-ignored record. Previews therefore differ only by report state.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchScanReport
import com.peldenia.android_apps.keeper.common.record.Record
import java.util.Date
import java.util.UUID

internal class PreviewScanReportItemProvider : PreviewParameterProvider<PreviewScanReportData> {
    /**
     * Most uids are new random UUIDs each time the provider is created. The second record has a
     * fixed uid and a subtitle instead.
     */
    val filteredResults: List<ScanResult> = listOf(
        ScanResult.HighRisk(Record(UUID.randomUUID().toString(), "Sample High Risk Record")),
        ScanResult.HighRisk(Record("UID-selected", "Sample High Risk Record (Selected)", "Sample subtitle")),
        ScanResult.ResolvedChanged(Record(UUID.randomUUID().toString(), "Sample Resolved Changed Record"), Date()),
        ScanResult.ResolvedIgnored(Record(UUID.randomUUID().toString(), "Sample Resolved Ignored Record"), Date())
    )
    /**
     * Each element becomes one preview. The list is shared by reference, not copied, across all
     * seven entries.
     */
    override val values = sequenceOf(
        PreviewScanReportData(BreachWatchScanReport.Bad(20000000L, 7, false), filteredResults),
        PreviewScanReportData(BreachWatchScanReport.Good(20000000L, false), filteredResults),
        PreviewScanReportData(BreachWatchScanReport.NA, filteredResults),
        PreviewScanReportData(BreachWatchScanReport.NoRecords, filteredResults),
        PreviewScanReportData(BreachWatchScanReport.Hidden(20000000L), filteredResults),
        PreviewScanReportData(BreachWatchScanReport.Offline(20000000L), filteredResults),
        PreviewScanReportData(BreachWatchScanReport.ExpiredSubscription(30000000L), filteredResults)
    )
}
