/*
 * Renames and recolors a stored folder, either a user folder or a folder inside a shared folder,
 * and returns the Observable result of saving it through FolderUpdateProcessor. Each update looks
 * the folder up in SubfolderRepository by UID. When the lookup gives the EMPTY value, it answers
 * at once with a FolderNotFound result. Otherwise it edits a deep copy of the folder's JSON data
 * through SubfolderDataHelper, then builds a new value with copy(). The two public methods follow
 * the same steps and differ only in which lookup and processor call they use.
 */
package com.peldenia.android_apps.keeper.common.subfolders

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult
import io.reactivex.Observable
import org.json.JSONObject

class UpdateSubfolderHelper(
    private val subfolderRepository: SubfolderRepository,
    private val folderUpdateProcessor: FolderUpdateProcessor
) {

    /**
     * Built once and reused by both update methods; apart from the outcome, its fields are null,
     * null and 0.
     */
    private val folderNotFoundResult = FolderUpdateResult(
        FolderUpdateResult.Outcome.FolderNotFound, null, null, 0
    )

    fun updateUserFolder(folderUid: String, newFolderName: String, newFolderColor: String): Observable<FolderUpdateResult> {
        val existingUserFolder = subfolderRepository.getUserFolderByFolderUid(folderUid)
        // The repository signals a missing folder with the EMPTY value rather than null, so the
        // not-found result is emitted without calling the processor.
        if (existingUserFolder == UserFolderVo.EMPTY) {
            return Observable.just(folderNotFoundResult)
        }

        // Name and color are set on the copy only. toJson() then becomes the data of a copy() of
        // the folder, which keeps every other field as it was read.
        val updatedDataHelper = SubfolderDataHelper(existingUserFolder.data.clone())
        updatedDataHelper.setFolderName(newFolderName)
        updatedDataHelper.setFolderColor(newFolderColor)
        val updatedUserFolder = existingUserFolder.copy(data = updatedDataHelper.toJson())

        return folderUpdateProcessor.updateUserFolder(updatedUserFolder)
    }

    fun updateSharedFolderFolder(folderUid: String, newFolderName: String, newFolderColor: String): Observable<FolderUpdateResult> {
        val existingSubfolder = subfolderRepository.getSharedFolderFolderByFolderUid(folderUid)
        if (existingSubfolder == SharedFolderFolderVo.EMPTY) {
            return Observable.just(folderNotFoundResult)
        }

        // Same steps as updateUserFolder, using the shared-folder-folder lookup and processor
        // call.
        val updatedDataHelper = SubfolderDataHelper(existingSubfolder.data.clone())
        updatedDataHelper.setFolderName(newFolderName)
        updatedDataHelper.setFolderColor(newFolderColor)
        val updatedSharedFolderFolder = existingSubfolder.copy(data = updatedDataHelper.toJson())

        return folderUpdateProcessor.updateSharedFolderFolder(updatedSharedFolderFolder)
    }

    // Deep copy through the JSON text so the stored folder data is left untouched
    private fun JSONObject.clone(): JSONObject = JSONObject(this.toString())
}
