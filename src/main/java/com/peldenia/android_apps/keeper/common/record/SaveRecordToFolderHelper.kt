/*
 * Stores a record's folder membership: drive records go to the drive folder repository, and other
 * records go to the subfolder repository. saveToFolder picks the target from the FolderParams
 * subtype, and the root case passes a null folder uid. Each save method returns with no effect
 * when the record kind does not fit the target, so drive records are never written to user or
 * shared folders and other records never to drive folders. recordUid is force-unwrapped after the
 * kind check, so a record without a uid throws NullPointerException there.
 */
package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository
import com.peldenia.android_apps.keeper.common.drive.DriveFolderRecordVo
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

class SaveRecordToFolderHelper(
    private val driveFolderRecordRepository: DriveFolderRecordRepository,
    private val subfolderRepository: SubfolderRepository
) {

    /**
     * A null folderUid is what the root branch of saveToFolder passes for a drive record.
     */
    fun saveToDriveFolder(record: Record, folderUid: String?) {
        if (!record.isDriveRecord()) {
            return
        }

        val recordUid = record.recordUid!!
        val driveFolderRecordVo = DriveFolderRecordVo(folderUid, recordUid)
        driveFolderRecordRepository.saveRecords(listOf(driveFolderRecordVo))
    }

    fun saveToFolder(record: Record, saveToFolder: FolderParams) {
        when (saveToFolder) {
            is FolderParams.RootFolderParams ->
                when {
                    // For the root folder, drive records go to the drive store and all others to
                    // the user folder store, both with a null folder uid.
                    record.isDriveRecord() -> saveToDriveFolder(record, null)
                    else -> saveToUserFolder(record, null)
                }
            is FolderParams.DriveFolderParams -> saveToDriveFolder(record, saveToFolder.uid)
            is FolderParams.UserFolderParams -> saveToUserFolder(record, saveToFolder.uid)
            is FolderParams.SharedFolderParams -> saveToSharedFolder(record, saveToFolder.uid, null)
            is FolderParams.SharedFolderFolderParams -> saveToSharedFolder(
                record,
                saveToFolder.sharedFolderUid,
                saveToFolder.uid
            )
        }
    }

    fun saveToRootFolder(record: Record) {
        saveToFolder(record, FolderParams.RootFolderParams)
    }

    /**
     * Adds the record to the shared folder through SharedFolderService, then stores the subfolder
     * link. sharedFolderFolderUid is null when called for SharedFolderParams.
     */
    private fun saveToSharedFolder(record: Record, sharedFolderUid: String, sharedFolderFolderUid: String?) {
        if (record.isDriveRecord()) {
            return
        }
        val recordUid = record.recordUid!!
        SharedFolderService.getInstance().addRecordToFolder(recordUid, sharedFolderUid)
        val sharedFolderFolderRecordVo = SharedFolderFolderRecordVo(sharedFolderUid, sharedFolderFolderUid, recordUid, 0L)
        subfolderRepository.saveSharedFolderFolderRecord(sharedFolderFolderRecordVo)
    }

    /**
     * Public entry with the same guard as saveToSharedFolder, so a drive record is skipped
     * silently.
     */
    fun saveToUserFolder(record: Record, folderUid: String?) {
        if (record.isDriveRecord()) {
            return
        }
        val recordUid = record.recordUid!!
        val userFolderRecordVo = UserFolderRecordVo(folderUid, recordUid, 0L)
        subfolderRepository.saveUserFolderRecord(userFolderRecordVo)
    }

}
