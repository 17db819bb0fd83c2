/*
 * Declares a contract for fetching the permissions on a record. A caller passes a client time and
 * the recordsUid string. It gets back either a Success holding the user and shared-folder
 * permission lists, or a Failure carrying the error JSON. Because the result class is sealed, a
 * when over it can cover both outcomes without an else branch.
 */
package com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails

import org.json.JSONObject

interface GetRecordPermissionApi {

    fun getRecordPermissions(params: GetRecordPermissionsApiParams): GetRecordPermissionsApiResult

    data class GetRecordPermissionsApiParams(val clientTime: Long, val recordsUid: String)

    sealed class GetRecordPermissionsApiResult {
        data class Success(val response: PermissionsApiResponse) : GetRecordPermissionsApiResult()
        data class Failure(val errorJson: JSONObject) : GetRecordPermissionsApiResult()
    }

    data class PermissionsApiResponse(
        val userPermissions: List<RecordDetailUserPermission>,
        val sharedFolderPermissions: List<RecordDetailSharedFolderPermission>
    )

    data class RecordDetailUserPermission(
        val username: String,
        val isOwner: Boolean,
        val canEdit: Boolean,
        val canShare: Boolean,
        val awaitingApproval: Boolean
    )

    data class RecordDetailSharedFolderPermission(
        val shareFolderUid: String,
        val isEditable: Boolean,
        val isReShareable: Boolean
    )
}
