/*
 * Describes a paged query for who can access a set of folders. A request lists folder UIDs with an
 * optional page size and continuation value. Success gives per-folder accessor lists or per-folder
 * errors, while ApiFailure carries a JSON error for the whole call.
 */
package com.peldenia.android_apps.keeper.servicecallapi.folder

import com.veltalix.proto.Folder
import org.json.JSONObject

interface GetFolderAccessApi {
    sealed class GetFolderAccessResult {
        /**
         * continuationTokenLastModified has the same name and type as the request field, so the
         * returned value can be passed into the next request.
         */
        data class ApiSuccess(
            val folderResults: List<FolderAccessResult>,
            val hasMore: Boolean,
            val continuationTokenLastModified: Long?
        ) : GetFolderAccessResult()

        data class ApiFailure(val errorJson: JSONObject) : GetFolderAccessResult()
    }

    /**
     * error is nullable, so one folder's problem is reported here instead of turning the whole
     * call into ApiFailure.
     */
    data class FolderAccessResult(
        val folderUid: String,
        val accessors: List<Accessor>,
        val error: FolderError?
    )

    data class FolderError(val status: Folder.FolderModifyStatus, val message: String?)

    data class Accessor(
        val folderUid: String,
        val accessTypeUid: String,
        val accessType: Folder.AccessType,
        val accessRoleType: Folder.AccessRoleType,
        val inherited: Boolean,
        val hidden: Boolean,
        val dateCreated: Long,
        val lastModified: Long,
        val hasTlaProperties: Boolean
    )

    /**
     * pageSize and the continuation value are both nullable, so a first request can leave them
     * unset.
     */
    data class GetFolderAccessRequest(
        val folderUids: List<String>,
        val pageSize: Int?,
        val continuationTokenLastModified: Long?
    )

    fun getFolderAccess(params: GetFolderAccessRequest): GetFolderAccessResult
}
