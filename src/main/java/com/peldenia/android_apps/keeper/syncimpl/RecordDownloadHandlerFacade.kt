/*
 * Applies a vault sync-down response to local record storage by passing each list in the response,
 * and in its keeperDriveData section, to record, BreachWatch and security-score handlers, then
 * saving the records. syncDownRecords runs on the Default dispatcher in stages. First, seven list
 * passes run one after another in a fixed order. Next, ten passes run concurrently and are awaited
 * together. Last, every downloaded record UID gets a BreachWatch refresh before saveRecords hands
 * results to the callback. The shared canceled flag is read before each item, so setting it stops
 * work between items.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.syncapi.BreachWatchRecordDownloadHandler
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Folder
import com.peldenia.android_apps.keeper.common.record.Record
import com.veltalix.proto.Records
import com.veltalix.proto.Vault
import com.veltalix.proto.api.record.v3.sharing.RecordSharingState
import com.peldenia.android_apps.keeper.encryption.ErrorLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * The canceled flag comes from the caller; this class only reads it and passes it to many handler
 * calls, so one flag can halt every stage.
 */
class RecordDownloadHandlerFacade(
    private val breachWatchRecordDownloadHandler: BreachWatchRecordDownloadHandler,
    private val securityScoreRecordDownloadHandler: SecurityScoreRecordDownloadHandler,
    private val recordDownloadHandler: RecordDownloadHandler,
    private val canceled: AtomicBoolean
) {
    suspend fun syncDownRecords(
        response: Vault.SyncDownResponse,
        userEmail: String,
        callback: (List<Record>) -> Unit
    ) {
        withContext(Dispatchers.Default) {
            // Returning here ends the call without ever invoking the callback.
            if (canceled.get()) return@withContext

            val kdResponse = response.keeperDriveData

            // These seven passes run strictly in sequence, so the concurrent batch below starts
            // only after all of them have finished with recordDownloadHandler.
            processRecordMetaData(response.recordMetaDataList)
            processFolderRecords(kdResponse.folderRecordsList)
            processLinkedRecords(response.recordLinksList)
            processRecordLinks(kdResponse.recordLinksList)
            processRecords(response.recordsList)
            processDriveRecords(kdResponse.recordsList)
            processRecordData(kdResponse.recordDataList, userEmail)

            // Each async block may run on a different Default thread, so the handlers can be
            // called concurrently. awaitAll waits for all ten blocks and rethrows the first
            // failure, which escapes syncDownRecords.
            listOf(
                async { processNonSharedData(response.nonSharedDataList) },
                async { processNonSharedData(kdResponse.nonSharedDataList) },
                async { processSharingChanges(response.sharingChangesList) },
                async { processSharingStates(kdResponse.recordSharingStatesList) },
                async { processBreachWatchRecords(response.breachWatchRecordsList) },
                async { processBreachWatchRecords(kdResponse.breachWatchRecordsList) },
                async { processBreachWatchSecurityData(response.breachWatchSecurityDataList) },
                async { processBreachWatchSecurityData(kdResponse.breachWatchSecurityDataList) },
                async { processSecurityScoreData(response.securityScoreDataList) },
                async { processSecurityScoreData(kdResponse.securityScoreDataList) }
            ).awaitAll()

            // A cancel raised during the concurrent batch skips the BreachWatch refresh and the
            // save.
            if (canceled.get()) return@withContext

            // UIDs from both record lists are joined without removing duplicates, so 3 plus 2
            // records give 5 refresh calls.
            val uids = response.recordsList.map { it.recordUid.toEncodedString() } +
                kdResponse.recordsList.map { it.recordUid.toEncodedString() }
            processBreachWatchUids(uids)

            recordDownloadHandler.saveRecords(canceled, false, callback)
        }
    }

    /**
     * The data key is fetched once per list, not once per item.
     */
    private fun processNonSharedData(nonSharedDataList: List<Vault.NonSharedData>) {
        if (nonSharedDataList.isEmpty()) return

        val key = try {
            // If the key is null, the elvis return leaves the whole function, and the list is
            // skipped without logging.
            KeyManager.getInstance().getDataKey() ?: return
        } catch (e: Exception) {
            ErrorLogger.log(e)
            // A failure to get the key is logged and the list is skipped; no item is applied.
            return
        }

        for (nonSharedData in nonSharedDataList) {
            if (canceled.get()) return

            recordDownloadHandler.applyNonSharedDataFields(canceled, nonSharedData, key)
        }
    }

    private fun processRecordMetaData(rmd: List<Vault.RecordMetaData>) {
        if (rmd.isEmpty()) return

        for (recordMetaData in rmd) {
            if (canceled.get()) return
            // Only RuntimeException is caught, so one bad entry is logged and the loop moves on,
            // while other throwables stop the pass.
            try {
                recordDownloadHandler.processRecordMetadata(canceled, recordMetaData)
            } catch (e: RuntimeException) {
                ErrorLogger.log(e)
            }
        }
    }

    private fun processRecords(records: List<Vault.Record>) {
        if (records.isEmpty()) return

        for (record in records) {
            if (canceled.get()) return
            // Same per-item isolation as the metadata pass: a RuntimeException is logged and the
            // next record is processed.
            try {
                recordDownloadHandler.processSharedRecord(canceled, record)
            } catch (e: RuntimeException) {
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * There is no try/catch here, so a handler exception ends this pass and, through awaitAll, the
     * whole sync.
     */
    private fun processBreachWatchRecords(breachWatchRecords: List<Vault.BreachWatchRecord>) {
        if (breachWatchRecords.isEmpty()) return
        for (breachWatchRecord in breachWatchRecords) {
            if (canceled.get()) return
            breachWatchRecordDownloadHandler.handleRecord(breachWatchRecord, canceled)
        }
    }

    /**
     * Like the other concurrent passes, each item is handed straight to the handler without the
     * canceled flag.
     */
    private fun processBreachWatchSecurityData(breachWatchSecurityData: List<Vault.BreachWatchSecurityData>) {
        if (breachWatchSecurityData.isEmpty()) return
        for (data in breachWatchSecurityData) {
            if (canceled.get()) return
            breachWatchRecordDownloadHandler.handleSecurityData(data)
        }
    }

    private fun processSecurityScoreData(securityScoreData: List<Vault.SecurityScoreData>) {
        if (securityScoreData.isEmpty()) return
        for (data in securityScoreData) {
            if (canceled.get()) return
            securityScoreRecordDownloadHandler.queueSecurityScoreUpdate(data)
        }
    }

    /**
     * Runs only after the concurrent batch and the second cancel check, once per UID in list
     * order.
     */
    private fun processBreachWatchUids(recordUids: List<String>) {
        if (recordUids.isEmpty()) return
        for (recordUid in recordUids) {
            if (canceled.get()) return
            breachWatchRecordDownloadHandler.refreshBreachWatchData(recordUid)
        }
    }

    /**
     * Both RecordLink passes exist: this one calls processLinkedRecord, while processLinkedRecords
     * calls processLinkedSettings. A RuntimeException is caught and dropped so the loop continues.
     */
    private fun processRecordLinks(recordLinks: List<Vault.RecordLink>) {
        if (recordLinks.isEmpty()) return

        for (recordLink in recordLinks) {
            if (canceled.get()) return
            try {
                recordDownloadHandler.processLinkedRecord(canceled, recordLink)
            } catch (e: RuntimeException) {
                // LOG!
            }
        }
    }

    private fun processLinkedRecords(recordLinks: List<Vault.RecordLink>) {
        if (recordLinks.isEmpty()) return
        for (recordLink in recordLinks) {
            if (canceled.get()) return
            try {
                recordDownloadHandler.processLinkedSettings(canceled, recordLink)
            } catch (e: RuntimeException) {
                // LOG!
            }
        }
    }

    /**
     * updateFileSizeData gets no canceled flag, so cancellation is only seen between items.
     */
    private fun processDriveRecords(driveRecords: List<Vault.DriveRecord>) {
        if (driveRecords.isEmpty()) return

        for (driveRecord in driveRecords) {
            if (canceled.get()) return
            try {
                recordDownloadHandler.updateFileSizeData(driveRecord)
            } catch (e: RuntimeException) {
                // LOG!
            }
        }
    }

    /**
     * Each RecordData goes to applyFolderRecords together with the user's email, and failures are
     * dropped per item.
     */
    private fun processRecordData(recordData: List<Records.RecordData>, userEmail: String) {
        if (recordData.isEmpty()) return

        for (data in recordData) {
            if (canceled.get()) return
            try {
                recordDownloadHandler.applyFolderRecords(canceled, data, userEmail)
            } catch (e: RuntimeException) {
                // LOG!
            }
        }
    }

    private fun processFolderRecords(folderRecords: List<Folder.FolderRecord>) {
        if (folderRecords.isEmpty()) return

        for (folderRecord in folderRecords) {
            if (canceled.get()) return
            try {
                recordDownloadHandler.processSubFolderRecord(canceled, folderRecord)
            } catch (e: RuntimeException) {
                // LOG!
            }
        }
    }

    /**
     * There is no exception handling here, so a failure from updateSharedStatus surfaces through
     * awaitAll.
     */
    private fun processSharingStates(sharingStates: List<RecordSharingState>) {
        if (sharingStates.isEmpty()) return

        for (sharingState in sharingStates) {
            if (canceled.get()) return
            recordDownloadHandler.updateSharedStatus(sharingState)
        }
    }

    /**
     * As with the sharing states, an exception ends this pass and fails the concurrent batch.
     */
    private fun processSharingChanges(sharingChanges: List<Vault.SharingChange>) {
        if (sharingChanges.isEmpty()) return
        for (sharingChange in sharingChanges) {
            if (canceled.get()) return
            recordDownloadHandler.applyFolderKeySharingChange(sharingChange)
        }
    }
}
