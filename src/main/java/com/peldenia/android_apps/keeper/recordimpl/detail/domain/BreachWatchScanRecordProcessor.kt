/*
 * Runs a BreachWatch scan on one saved record and reports whether it succeeded. The caller is
 * blocked until the scan stream emits its first response.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory
import com.peldenia.android_apps.keeper.common.record.Record

class BreachWatchScanRecordProcessor(context: Context) {
    /**
     * Keeps the application context, so no shorter-lived context is held.
     */
    private val context = context.applicationContext

    /**
     * blockingFirst throws if the stream completes without emitting.
     */
    fun scanRecord(savedRecord: Record): Boolean {
        return BreachWatchProcessorFactory.createBreachWatchProcessor(context)
            .startScan(
                false,
                false,
                null,
                savedRecord
            )
            .blockingFirst()
            .isScanSuccessful()
    }

    /**
     * Every response other than Success counts as a failed scan.
     */
    fun BreachWatchProcessor.ScanResponse.isScanSuccessful() = this is BreachWatchProcessor.ScanResponse.Success
}
