/*
 * Saves shared folders through a FolderUpdateProcessor. The vo is either one the caller already
 * edited, or one fetched by uid from SharedFolderService with only its name changed. A missing
 * folder yields a FolderNotFound result in place of an error.
 */
package com.peldenia.android_apps.keeper.foldersettings.domain

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import io.reactivex.Observable

class UpdateSharedFolderHelper(
    private val sharedFolderService: SharedFolderService,
    private val folderUpdateProcessor: FolderUpdateProcessor
) {
    /**
     * Built once per helper, so every missing-folder lookup emits this same object.
     */
    private val folderNotFoundResult = FolderUpdateResult(
        FolderUpdateResult.Outcome.FolderNotFound, null, null, 0
    )

    fun updateSharedFolder(sharedFolderVo: SharedFolderVo) : Observable<FolderUpdateResult> {
        return folderUpdateProcessor.updateSharedFolder(sharedFolderVo)
    }

    fun renameSharedFolder(sharedFolderUid: String, newFolderName: String): Observable<FolderUpdateResult> {
        // The fetch runs as soon as the method is called, before anyone subscribes. A null fetch
        // returns an Observable that emits the not-found result once and then completes.
        val sharedFolderFolderVo = sharedFolderService.fetchFolder(sharedFolderUid)
            ?: return Observable.just(folderNotFoundResult)

        // Only the name is changed; all other fields of the fetched vo go to the processor as
        // fetched.
        sharedFolderFolderVo.name = newFolderName
        return folderUpdateProcessor.updateSharedFolder(sharedFolderFolderVo)
    }
}
