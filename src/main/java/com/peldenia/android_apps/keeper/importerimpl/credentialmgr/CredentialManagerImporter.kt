/*
 * Runs one credential import as a cold Flow of ImportProgress states. It creates a target folder
 * (user or drive), saves the records, files them into that folder, then triggers an internet sync.
 * A shared AtomicBoolean is checked between steps. Once the folder exists, every cancel or failure
 * exit rolls it back. If records were already filed into the folder, those links are removed
 * before the rollback. The work runs on the io context. buffer(0) makes the producer wait for the
 * collector to take each state.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecordCompositeKey
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.SaveRecordToFolderHelper
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Suppress("IfThenToElvis")
class CredentialManagerImporter(
    private val createFolderHelper: CredentialManagerCreateFolderHelper,
    private val recordDaoFacade: RecordDaoFacade,
    private val subfolderSyncRepository: SubfolderSyncRepository,
    private val syncFacade: InternetSyncFacade,
    private val folderRollbackHelper: CredentialManagerFolderRollbackHelper,
    private val contextProvider: CoroutineContextProvider,
    private val saveRecordToFolderHelper: SaveRecordToFolderHelper,
    private val driveFolderRecordRepository: DriveFolderRecordRepository,
) {
    companion object {
        private val TAG = CredentialManagerImporter::class.java.simpleName
    }

    /**
     * Emits CreatingFolder, ImportingRecords and Syncing in that order. It ends with exactly one
     * of Completed, Canceled or a Failed variant, then the flow completes.
     */
    fun importRecords(
        appLabel: String,
        records: List<Record>,
        cancelled: AtomicBoolean
    ): Flow<ImportProgress> =
        flow {
            // Checking before any work means an import cancelled before collection emits only
            // Canceled and touches nothing.
            if (cancelled.get()) {
                emit(ImportProgress.Canceled)
                return@flow
            }
            emit(ImportProgress.CreatingFolder)
            if (cancelled.get()) {
                emit(ImportProgress.Canceled)
                return@flow
            }
            val createFolderResult = createFolderHelper.createFolder(appLabel)
            // Any result other than the two success variants ends the flow, with that result
            // carried in the failure state. No rollback is attempted on this path.
            if (createFolderResult !is CredentialManagerCreateFolderHelper.CreateFolderResult.SuccessCreateUserFolder &&
                createFolderResult !is CredentialManagerCreateFolderHelper.CreateFolderResult.SuccessDriveFolder
            ) {
                emit(ImportProgress.Failed.FolderCreationFailed(createFolderResult))
                return@flow
            }
            // The else branch cannot be reached because of the check above. It is there because
            // the negative type check does not make the when exhaustive.
            val newFolder =
                when (createFolderResult) {
                    is CredentialManagerCreateFolderHelper.CreateFolderResult.SuccessCreateUserFolder ->
                        ImportProgress.NewFolder.UserFolder(createFolderResult.folderVo)

                    is CredentialManagerCreateFolderHelper.CreateFolderResult.SuccessDriveFolder ->
                        ImportProgress.NewFolder.DriveFolder(createFolderResult.folderVo)

                    else -> error("invalid state")
                }
            // From here on, every early exit calls rollbackFolder, because the folder now exists.
            if (cancelled.get()) {
                rollbackFolder(newFolder)
                emit(ImportProgress.Canceled)
                return@flow
            }

            emit(ImportProgress.ImportingRecords)
            // An empty list is detected only after the folder was created, so that folder is
            // created and then immediately rolled back.
            if (records.isEmpty()) {
                rollbackFolder(newFolder)
                emit(ImportProgress.Failed.NoRecordsToImport)
                return@flow
            }

            // The cancelled flag is passed down so the facade can stop partway. A false result
            // then covers both a cancel and a real save error.
            val isSuccess =
                recordDaoFacade.updateRecordsWithCancel(
                    records,
                    RecordDAO.RecordModified.MarkRecordModified,
                    false,
                    false,
                    cancelled
                )
            if (!isSuccess) {
                rollbackFolder(newFolder)
                // The flag is read again to tell a cancel-driven failure apart from a genuine save
                // failure.
                if (cancelled.get()) {
                    emit(ImportProgress.Canceled)
                } else {
                    emit(ImportProgress.Failed.RecordSaveFailed)
                }
                return@flow
            }

            // The folder kind chosen by createFolder decides whether records are saved as drive or
            // user folder records.
            saveRecordsToFolder(
                records = records,
                folderUid = newFolder.uid,
                saveAsDriveRecords =
                    createFolderResult is
                        CredentialManagerCreateFolderHelper.CreateFolderResult.SuccessDriveFolder,
                cancelled = cancelled
            )
            // saveRecordsToFolder may have stopped partway. The removal still walks the whole
            // list, so it also targets records that were never filed.
            if (cancelled.get()) {
                removeRecordsFromFolder(records, newFolder)
                rollbackFolder(newFolder)
                emit(ImportProgress.Canceled)
                return@flow
            }

            // Syncing is emitted before the last check. A cancel that arrives in this gap still
            // undoes the folder links and the folder.
            emit(ImportProgress.Syncing)
            if (!cancelled.get()) {
                syncFacade.runInternetSync()
                // The count is the full input size. At this point every record passed the save
                // step without cancellation.
                emit(ImportProgress.Completed(records.size, newFolder))
            } else {
                removeRecordsFromFolder(records, newFolder)
                rollbackFolder(newFolder)
                emit(ImportProgress.Canceled)
            }
        }.buffer(0)
            .flowOn(contextProvider.io)

    /**
     * Dispatches on the folder kind so each kind uses its own rollback routine.
     */
    private fun rollbackFolder(newFolder: ImportProgress.NewFolder) {
        when (newFolder) {
            is ImportProgress.NewFolder.DriveFolder ->
                folderRollbackHelper.rollbackDriveFolder(
                    newFolder.folderVo
                )

            is ImportProgress.NewFolder.UserFolder ->
                folderRollbackHelper.rollbackUserFolder(
                    newFolder.folderVo
                )
        }
    }

    /**
     * Undoes the folder placement done by saveRecordsToFolder. Records whose uid is null are
     * skipped in both branches.
     */
    private fun removeRecordsFromFolder(
        records: List<Record>,
        folder: ImportProgress.NewFolder
    ) {
        when (folder) {
            is ImportProgress.NewFolder.DriveFolder -> {
                // Each key pairs the folder uid with a record uid. Building a set collapses
                // duplicate records into one key before the single delete call.
                val compositeKeys =
                    records.mapNotNull { record ->
                        record.uid?.let { uid ->
                            DbDriveFolderRecordCompositeKey(
                                folder.uid,
                                uid
                            )
                        }
                    }
                driveFolderRecordRepository.deleteRecordKeys(compositeKeys.toSet())
                records.forEach { record -> record.uid?.let { uid -> recordDaoFacade.isRecordShared(uid) } }
            }

            is ImportProgress.NewFolder.UserFolder -> {
                // The call receives only the record uid, not the folder uid.
                records.forEach { record ->
                    record
                        .uid
                        ?.let { uid ->
                            subfolderSyncRepository.removeUserFolderRecordsByRecordUid(uid)
                            recordDaoFacade.isRecordShared(uid)
                        }
                }
            }
        }
    }

    private fun saveRecordsToFolder(
        records: List<Record>,
        folderUid: String,
        saveAsDriveRecords: Boolean,
        cancelled: AtomicBoolean
    ) {
        // The flag is checked before each record. A record whose save has already started still
        // finishes, and the remaining records are skipped.
        for (record in records) {
            if (cancelled.get()) {
                break
            }
            if (saveAsDriveRecords) {
                saveRecordToFolderHelper.saveToDriveFolder(record, folderUid)
            } else {
                saveRecordToFolderHelper.saveToUserFolder(record, folderUid)
            }
        }
    }
}
