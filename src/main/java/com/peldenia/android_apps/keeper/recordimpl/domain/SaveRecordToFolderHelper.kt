/*
 * Files a record into the folder that a FolderParams value picks, turning each kind into a
 * user-folder or shared-folder link row saved through SubfolderRepository. Shared-folder kinds are
 * first registered with the SharedFolderService singleton. The root folder becomes a user-folder
 * row without a folder uid, and drive folders are skipped.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

class SaveRecordToFolderHelper(private val subfolderRepository: SubfolderRepository) {

    private fun saveToSharedFolder(
        recordUid: String,
        sharedFolderUid: String,
        sharedFolderFolderUid: String?
    ) {
        // The service is called before the row is built, so if addRecordToFolder throws, no
        // repository row is saved.
        SharedFolderService.getInstance().addRecordToFolder(recordUid, sharedFolderUid)
        // A null sharedFolderFolderUid puts the record directly in the shared folder rather than
        // in one of its subfolders.
        val sharedFolderRecord =
            SharedFolderFolderRecordVo(sharedFolderUid, sharedFolderFolderUid, recordUid, 0)
        subfolderRepository.saveSharedFolderFolderRecord(sharedFolderRecord)
    }

    private fun saveToUserFolder(recordUid: String, folderUid: String?) {
        // The root folder is stored as a user-folder row with a null folderUid.
        val userFolderRecord = UserFolderRecordVo(folderUid, recordUid, 0)
        subfolderRepository.saveUserFolderRecord(userFolderRecord)
    }


    fun saveRecordToFolder(recordUid: String, saveToFolder: FolderParams) {
        when (saveToFolder) {
            is FolderParams.UserFolderParams -> saveToUserFolder(recordUid, saveToFolder.uid)
            is FolderParams.SharedFolderParams -> saveToSharedFolder(recordUid, saveToFolder.uid, null)
            is FolderParams.SharedFolderFolderParams -> saveToSharedFolder(recordUid, saveToFolder.sharedFolderUid, saveToFolder.uid)
            is FolderParams.RootFolderParams -> saveToUserFolder(recordUid, null)
            // Drive folders take their records through the drive folder update call, not here.
            is FolderParams.DriveFolderParams -> Unit
        }
    }
}
