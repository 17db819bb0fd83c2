package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo

/** The stages that [CredentialManagerImporter.importRecords] reports, ending in Completed, Failed or Canceled. */
sealed class ImportProgress {
    data object CreatingFolder : ImportProgress()
    data object ImportingRecords : ImportProgress()
    data object Syncing : ImportProgress()
    data object Canceled : ImportProgress()
    data class Completed(val recordCount: Int, val folder: NewFolder) : ImportProgress()

    sealed class Failed : ImportProgress() {
        data class FolderCreationFailed(
            val result: CredentialManagerCreateFolderHelper.CreateFolderResult
        ) : Failed()
        data object NoRecordsToImport : Failed()
        data object RecordSaveFailed : Failed()
    }

    /** The folder made for the import, user or drive. */
    sealed class NewFolder {
        abstract val uid: String

        data class UserFolder(val folderVo: UserFolderVo) : NewFolder() {
            override val uid: String get() = folderVo.folderUid
        }

        data class DriveFolder(val folderVo: DriveFolderVo) : NewFolder() {
            override val uid: String get() = folderVo.uid
        }
    }
}
