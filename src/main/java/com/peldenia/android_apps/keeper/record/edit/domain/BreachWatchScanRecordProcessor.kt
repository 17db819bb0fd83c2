/*
 * Runs a breach scan on one saved record and reports whether it succeeded. Each call creates a new
 * processor and blocks until the scan gives its single response.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory
import com.peldenia.android_apps.keeper.common.record.Record
import javax.inject.Inject

class BreachWatchScanRecordProcessor @Inject constructor(
    context: Context
) {

    /**
     * Only the application context is kept, so the context passed in is not retained.
     */
    private val applicationContext: Context = context.applicationContext

    /**
     * blockingSingle blocks the calling thread and throws if the stream does not emit exactly one
     * item; the cast throws if that item is not a ScanResponse.
     */
    fun breachWatchScanRecord(savedRecord: Record): Boolean =
        with(
            BreachWatchProcessorFactory.createBreachWatchProcessor(applicationContext)
                .startScan(
                    false,
                    false,
                    null,
                    savedRecord
                )
                .blockingSingle() as BreachWatchProcessor.ScanResponse
        ) {
            // Any response other than Success, including an error response, gives false.
            isSuccess(this)
        }


    private fun isSuccess(scanResponse: BreachWatchProcessor.ScanResponse) : Boolean {
        return (scanResponse is BreachWatchProcessor.ScanResponse.Success)
    }
}
