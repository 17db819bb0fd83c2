/*
 * Applies shared-folder changes by passing a folder value object to the folder update processor
 * and returning its result stream. A rename first loads the folder by uid from the shared folder
 * service, sets the new name on that object, and then takes the same processor path. A folder that
 * cannot be found yields a ready-made not-found result instead.
 */
package com.peldenia.android_apps.keeper.sharing.folders

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

import io.reactivex.Observable

class UpdateSharedFolderHelper(private val sharedFolderService: SharedFolderService, private val folderUpdateProcessor: FolderUpdateProcessor) {

    /**
     * Built once and reused for every rename whose folder uid cannot be found.
     */
    private val folderNotFoundResult = FolderUpdateResult(FolderUpdateResult.Outcome.FolderNotFound, null, null, 0L)

    fun updateSharedFolder(sharedFolderVo: SharedFolderVo): Observable<FolderUpdateResult> {
        return folderUpdateProcessor.updateSharedFolder(sharedFolderVo)
    }

    fun renameSharedFolder(sharedFolderUid: String, newFolderName: String): Observable<FolderUpdateResult> {

        val sharedFolderVo: SharedFolderVo? = sharedFolderService.fetchFolder(sharedFolderUid)

        if (sharedFolderVo != null) {
            sharedFolderVo.name = newFolderName
            return folderUpdateProcessor.updateSharedFolder(sharedFolderVo)
        }

        return Observable.just(folderNotFoundResult)

    }
}
