/*
 * Adapts BreachWatchProcessor to the BreachWatchRecordScanner interface declared in
 * CredentialSaver. scan passes its four arguments unchanged to startScan and returns that
 * observable as is. It adds no scheduling, filtering or error handling.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaver.BreachWatchRecordScanner
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor.ScanResponse
import com.peldenia.android_apps.keeper.common.record.Record
import com.google.protobuf.ByteString

import io.reactivex.Observable

internal class SaveCredentialBreachWatchRecordScanner(
        private val breachWatchProcessor: BreachWatchProcessor) : BreachWatchRecordScanner {

    override fun scan(firstScan: Boolean,
                      sendRemovedEuidsOnly: Boolean,
                      removedEuids: List<ByteString>?,
                      singleRecord: Record?): Observable<ScanResponse> =
            breachWatchProcessor.startScan(firstScan, sendRemovedEuidsOnly, removedEuids, singleRecord)

}
