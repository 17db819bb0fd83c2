/*
 * Saves an edited typed record, and only when that save succeeds does it file the record into the
 * chosen folder and then run an internet sync on the IO context. save is the single entry point.
 * It reports its outcome as one of two SaveTypedRecordResult objects, and the folder step and the
 * sync never run after a failed save.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.record.SaveRecordToFolderHelper
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordFieldData
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordSaver
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * A helper class that saves an editable typed record, puts it into the chosen folder and starts a sync.
 */
class SaveTypedRecordHelper @Inject constructor(
    private val contextProvider: CoroutineContextProvider,
    private val typedRecordSaver: TypedRecordSaver,
    private val internetSyncFacade: InternetSyncFacade,
    private val saveRecordToFolderHelper: SaveRecordToFolderHelper
) {

    companion object {
        private const val TAG = "SaveTypedRecordHelper"
    }

    /**
     * Both results are stateless singletons, so callers can compare them with == or match them in
     * a when.
     */
    sealed class SaveTypedRecordResult() {
        object Success: SaveTypedRecordResult()
        object Failure: SaveTypedRecordResult()
    }

    suspend fun save(
        userId: Int,
        editableRecord: Record,
        typedRecord: TypedRecord,
        recordTemplate: RecordTemplate,
        typedRecordFieldData: TypedRecordFieldData,
        saveToFolder: FolderParams,
        recordTotp: RecordTotp? = null,
        fileData: List<FileRecordUiData> = emptyList()
    ): SaveTypedRecordResult {
        // The arguments follow TypedRecordSaver.save's order. The fourth argument is always null
        // here. recordTotp and fileData pass through unchanged and default to null and an empty
        // list.
        val typedRecordSaveResult: Boolean = typedRecordSaver.save(
            typedRecordFieldData,
            recordTemplate,
            typedRecord,
            null,
            editableRecord,
            userId,
            recordTotp,
            fileData
        )
        if (!typedRecordSaveResult) {
            return SaveTypedRecordResult.Failure
        } else {
            // The uid is read only after a successful save; if it is still null here, !! throws a
            // NullPointerException instead of returning Failure.
            val recordUid: String = editableRecord.uid!!
            saveRecordToFolderHelper.saveRecordToFolder(recordUid, saveToFolder)
            // The sync starts only after the folder call has returned, and save suspends until the
            // sync block finishes.
            doSavePostProcessing()
            return SaveTypedRecordResult.Success
        }
    }

    private suspend fun doSavePostProcessing() {
        ioContext {
            performSync()
        }
    }

    private fun performSync() = internetSyncFacade.runInternetSync()

    /**
     * Switches to contextProvider.io for the block, suspends the caller until the block completes,
     * and returns the block's result.
     */
    private suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T) = withContext(contextProvider.io, block)
}
