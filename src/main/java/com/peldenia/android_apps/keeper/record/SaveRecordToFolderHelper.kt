/*
 * Links a record to a target folder by dispatching on the kind of FolderParams. User folders and
 * the root both become a user folder record, with the root stored as a null folder uid. Shared
 * folders and folders inside them are first passed to SharedFolderService and then saved as a
 * shared-folder-folder record. Every saved link has revision 0.
 */
package com.peldenia.android_apps.keeper.record

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import javax.inject.Inject

class SaveRecordToFolderHelper @Inject constructor(
    private val subfolderRepository: SubfolderRepository,
) {
    fun saveRecordToFolder(recordUid: String, saveToFolder: FolderParams) {
        when(saveToFolder){
            is FolderParams.UserFolderParams -> saveRecordToUserFolder(recordUid, saveToFolder.uid)
            is FolderParams.SharedFolderParams -> saveRecordToSharedFolder(recordUid, saveToFolder.uid, null)
            is FolderParams.SharedFolderFolderParams -> saveRecordToSharedFolder(recordUid, saveToFolder.sharedFolderUid, saveToFolder.uid)
            is FolderParams.RootFolderParams -> saveRecordToUserFolder(recordUid, null)
        }
    }

    private fun saveRecordToUserFolder(recordUid: String, folderUid: String?) {
        // The revision is fixed at 0, and the link is written through the repository inside apply.
        UserFolderRecordVo(folderUid, recordUid, 0).apply {
            subfolderRepository.saveUserFolderRecord(this)
        }
    }

    private fun saveRecordToSharedFolder(recordUid: String, sharedFolderUid: String, sharedFolderFolderUid: String?) {
        // This runs before the repository save and gets only the shared folder uid, so for a
        // subfolder target the service is told only about the containing shared folder.
        SharedFolderService.getInstance().addRecordToFolder(recordUid, sharedFolderUid)

        SharedFolderFolderRecordVo(
            sharedFolderUid = sharedFolderUid,
            folderUid = sharedFolderFolderUid,
            recordUid = recordUid,
            revision = 0
        ).apply {
            subfolderRepository.saveSharedFolderFolderRecord(this)
        }
    }
}
