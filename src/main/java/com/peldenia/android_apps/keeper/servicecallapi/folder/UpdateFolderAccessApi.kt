/*
 * Declares a contract for changing folder access in one request, split into adds, updates and
 * removes. Each change is an AccessEntry holding a folder, an access target with its type and
 * role, and an optional encrypted folder key. The result is either ApiSuccess or ApiFailure.
 */
package com.peldenia.android_apps.keeper.servicecallapi.folder

import com.veltalix.proto.Folder
import org.json.JSONObject

interface UpdateFolderAccessApi {

    fun updateFolderAccess(params: UpdateFolderAccessRequest): UpdateFolderAccessResult

    sealed class UpdateFolderAccessResult {
        /**
         * A successful call can still report failures for individual folders, each with a status
         * and an optional message.
         */
        data class ApiSuccess(val entryFailures: List<EntryFailure>) : UpdateFolderAccessResult()
        data class ApiFailure(val errorJson: JSONObject) : UpdateFolderAccessResult()
    }

    data class EntryFailure(
        val folderUid: String,
        val status: Folder.FolderModifyStatus,
        val message: String?
    )

    data class UpdateFolderAccessRequest(
        val adds: List<AccessEntry>,
        val updates: List<AccessEntry>,
        val removes: List<AccessEntry>
    )
    data class AccessEntry(
        val folderUid: String,
        val accessTypeUid: String,
        val accessType: Folder.AccessType,
        val accessRoleType: Folder.AccessRoleType,
        val encryptedFolderKey: Folder.EncryptedDataKey?
    )
}
