/*
 * Defines a paged lookup of access to given records. A request lists record UIDs with an optional
 * page number and size. A success returns the access entries, the forbidden record IDs, a
 * more-pages flag and a total count, while a failure carries the error JSON. Each entry pairs an
 * access type and role with separate permission flags and an optional DriveTlaVo.
 */
package com.peldenia.android_apps.keeper.servicecallapi.record

import com.veltalix.proto.Folder
import org.json.JSONObject

interface GetRecordAccessApi {

    fun getRecordAccess(params: GetRecordAccessRequest): GetRecordAccessResult

    data class GetRecordAccessRequest(
        val recordUids: List<String>,
        val pageNumber: Int?,
        val pageSize: Int?
    )

    sealed class GetRecordAccessResult {
        data class ApiSuccess(
            val recordAccesses: List<RecordAccessEntry>,
            val forbiddenRecords: List<String>,
            val hasMore: Boolean,
            val totalCount: Int
        ) : GetRecordAccessResult()

        data class ApiFailure(val errorJson: JSONObject) : GetRecordAccessResult()
    }

    data class RecordAccessEntry(
            val recordUid: String,
            val accessTypeUid: String,
            val accessType: Folder.AccessType,
            val accessRoleType: Folder.AccessRoleType,
            val owner: Boolean,
            val inherited: Boolean,
            val hidden: Boolean,
            val deniedAccess: Boolean,
            val canViewTitle: Boolean,
            val canListAccess: Boolean,
            val canEdit: Boolean,
            val canView: Boolean,
            val canUpdateAccess: Boolean,
            val canDelete: Boolean,
            val canChangeOwnership: Boolean,
            val canRequestAccess: Boolean,
            val canApproveAccess: Boolean,
            val dateCreated: Long,
            val lastModified: Long,
            val name: String,
            val tla: DriveTlaVo?
    )

    /**
     * Every field is nullable, so each timer setting can be absent on its own.
     */
    data class DriveTlaVo(
        val expiration: Long?,
        val timerNotificationType: Int?,
        val rotateOnExpiration: Boolean?
    )
}
