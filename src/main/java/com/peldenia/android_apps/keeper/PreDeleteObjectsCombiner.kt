/*
 * Builds the list of pre-delete objects for one record uid from its shared-folder and user-folder
 * links. Links that belong to other records are filtered out. Each remaining link becomes one
 * object built by the view model. Shared-folder entries come before user-folder entries, and empty
 * inputs give an empty list.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.PreDeleteObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo

class PreDeleteObjectsCombiner(
    private val uid: String,
    private val viewModel: RecordDetailViewModel,
) : (
    (List<SharedFolderFolderRecordVo>, List<UserFolderRecordVo>) -> List<PreDeleteObject>
    ) {
    override fun invoke(
        sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
        userFolderRecords: List<UserFolderRecordVo>
    ): List<PreDeleteObject> {
        val preDeleteObjects: MutableList<PreDeleteObject> = mutableListOf()

        // A record at a shared folder's root is located by sharedFolderUid with type SharedFolder.
        // Otherwise it is located by its subfolder's folderUid with type SharedFolderFolder.
        preDeleteObjects += sharedFolderFolderRecords.filter { it.recordUid == uid }
            .map { sharedFolderFolderRecordVo ->
                viewModel.createPreDeleteRecordObject(
                    sharedFolderFolderRecordVo.recordUid,
                    if (sharedFolderFolderRecordVo.isInRoot) {
                        sharedFolderFolderRecordVo.sharedFolderUid
                    } else {
                        sharedFolderFolderRecordVo.folderUid
                    },
                    if (sharedFolderFolderRecordVo.isInRoot) {
                        FolderType.SharedFolder
                    } else {
                        FolderType.SharedFolderFolder
                    }
                )
            }

        // User-folder links always use type UserFolder. A record in the root passes a null folder
        // uid instead of folderUid.
        preDeleteObjects += userFolderRecords.filter { it.recordUid == uid }
            .map { folderRecordVo ->
                viewModel.createPreDeleteRecordObject(
                    folderRecordVo.recordUid,
                    if (folderRecordVo.isInRoot) null else folderRecordVo.folderUid,
                    FolderType.UserFolder
                ) }
        return preDeleteObjects
    }
}
