/*
 * Completes a record transfer: the record's pending and owner flags are updated, the record is
 * saved on the IO context, and then transfer security data is sent.
 */
package com.peldenia.android_apps.keeper.sharing

import com.peldenia.android_apps.keeper.common.breachwatch.domain.TransferSecurityDataProcessor
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import kotlinx.coroutines.withContext

class RecordTransferHelper(
    private val securityDataProcessor: TransferSecurityDataProcessor,
    private val recordDao: RecordDaoFacade,
    private val contextProvider: CoroutineContextProvider
) {
    suspend fun finalizeRecordTransfer(record: Record) {
        record.setPendingTransfer(false)
        record.setOwner(true)

        // The flags are set before this save so the stored record includes them; the save is
        // forced and does not mark the record modified.
        withContext(contextProvider.io()) {
            recordDao.saveRecord(
                record,
                RecordDAO.Extra.Save,
                RecordDAO.RecordModified.DoNotMarkRecordModified,
                RecordDAO.Force.Force
            )
        }
        // Runs only after the save has returned, and on the caller's context rather than the IO
        // one.
        securityDataProcessor.sendTransferSecurityData(record)
    }
}
