/*
 * Saves a typed record and, only when the saver reports success, files it into a folder and then
 * starts an internet sync. The saver call and the sync run through runInScope on the io context
 * from contextProvider; the folder step does not. A failed save returns Failure at once and skips
 * both later steps.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.SaveRecordToFolderHelper
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SaveTypedRecordHelper(
    private val contextProvider: CoroutineContextProvider,
    private val typedRecordSaver: TypedRecordSaver,
    private val internetSyncFacade: InternetSyncFacade,
    private val saveRecordToFolderHelper: SaveRecordToFolderHelper
) {

    /**
     * Suspends the caller while the block runs on contextProvider.io, then returns the block's
     * value.
     */
    private suspend fun <T> runInScope(block: suspend CoroutineScope.() -> T): T {
        return withContext(contextProvider.io, block)
    }

    /**
     * Public, so callers can start a sync on its own; save also calls it as its last step.
     */
    suspend fun doSavePostProcessing() {
        runInScope { syncInternet() }
    }

    private fun syncInternet() {
        internetSyncFacade.runInternetSync()
    }

    /**
     * snapshotData and record must be non-null: either one being null throws a
     * NullPointerException before the saver runs.
     */
    suspend fun save(
        flags: Int,
        record: Record?,
        typedRecord: TypedRecord?,
        template: RecordTemplate?,
        snapshotData: TypedRecordSnapshotData?,
        saveToFolder: FolderParams?
    ): SaveTypedRecordResult {
        val didSave = runInScope {
            // flags carries the user id; a new record has no original to compare links with.
            typedRecordSaver.saveTypedRecord(
                snapshotData = snapshotData!!,
                currentTemplate = template,
                typedRecord = typedRecord,
                originalRecord = null,
                modifiedRecord = record!!,
                userId = flags
            )
        }
        if (!didSave) {
            return SaveTypedRecordResult.Failure
        }

        // Runs on the caller's context, not on the io context. It is only reached after a
        // successful save.
        // Without a folder the record goes to the vault root.
        saveRecordToFolderHelper.saveToFolder(record!!, saveToFolder ?: FolderParams.RootFolderParams)
        // Reached only after saveToFolder returns, so an exception thrown there skips the sync.
        doSavePostProcessing()
        return SaveTypedRecordResult.Success
    }

    sealed class SaveTypedRecordResult {
        data object Success : SaveTypedRecordResult()
        data object Failure : SaveTypedRecordResult()
    }

    companion object {
        private val TAG = SaveTypedRecordHelper::class.java.simpleName
    }
}
