/*
 * Looks up the access entries for a set of records. buildRequest turns the record UID strings into
 * bytes and adds paging only when it is asked for, and the request is posted to RECORDS_ACCESS_V3.
 * On success, mapResponse flattens each protobuf entry into a RecordAccessEntry, re-encodes the
 * forbidden UIDs as strings and copies the paging info. A failure is returned as ApiFailure
 * holding the raw JSON.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.record

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.record.GetRecordAccessApi
import com.peldenia.android_apps.keeper.utils.extensions.decodeUid
import com.peldenia.android_apps.keeper.utils.extensions.encodeUid
import com.google.protobuf.ByteString
import com.veltalix.proto.Folder
import com.veltalix.proto.api.common.Page
import com.veltalix.proto.api.record.v3.details.RecordAccessRequest
import com.veltalix.proto.api.record.v3.details.RecordAccessResponse

class DefaultRecordAccessApi(private val api: KeeperRestApi) : GetRecordAccessApi {

    override fun getRecordAccess(
        params: GetRecordAccessApi.GetRecordAccessRequest
    ): GetRecordAccessApi.GetRecordAccessResult {
        return when (val response = api.post(buildRequest(params).toByteArray(), RestEndpoint.RECORDS_ACCESS_V3)) {
            is KeeperRestApi.RestResponse.Success -> mapResponse(RecordAccessResponse.parseFrom(response.body))
            is KeeperRestApi.RestResponse.Failure -> GetRecordAccessApi.GetRecordAccessResult.ApiFailure(response.json)
        }
    }

    private fun buildRequest(params: GetRecordAccessApi.GetRecordAccessRequest): RecordAccessRequest {
        val builder = RecordAccessRequest.newBuilder()
            .addAllRecordUids(params.recordUids.map { ByteString.copyFrom(it.decodeUid()) })

        val page = params.pageNumber
        val pageSize = params.pageSize

        // A Page is attached only when at least one of pageNumber or pageSize is set. For example,
        // pageNumber 2 with a null pageSize sends a Page that holds only the page number, and the
        // page size keeps its protobuf default. When both are null, the page field is left out
        // entirely.
        if (page != null || pageSize != null) {
            val pageBuilder = Page.newBuilder()
            if (page != null) pageBuilder.setPageNumber(page)
            if (pageSize != null) pageBuilder.setPageSize(pageSize)
            builder.page = pageBuilder.build()
        }

        return builder.build()
    }

    private fun mapResponse(response: RecordAccessResponse): GetRecordAccessApi.GetRecordAccessResult.ApiSuccess {
        // One RecordAccessEntry is built per server entry, in the same order. Permission flags,
        // dates and UIDs come from data, and only the display name is taken from accessorInfo.
        val entries = response.recordAccessesList.map { entry ->
            val data = entry.data
            val accessor = entry.accessorInfo

            GetRecordAccessApi.RecordAccessEntry(
                recordUid = data.recordUid.encodeUid(),
                accessTypeUid = data.accessTypeUid.encodeUid(),
                accessType = data.accessType,
                accessRoleType = data.accessRoleType,
                owner = data.owner,
                inherited = data.inherited,
                hidden = data.hidden,
                deniedAccess = data.deniedAccess,
                canViewTitle = data.canViewTitle,
                canListAccess = data.canListAccess,
                canEdit = data.canEdit,
                canView = data.canView,
                canUpdateAccess = data.canUpdateAccess,
                canDelete = data.canDelete,
                canChangeOwnership = data.canChangeOwnership,
                canRequestAccess = data.canRequestAccess,
                canApproveAccess = data.canApproveAccess,
                dateCreated = data.dateCreated,
                lastModified = data.lastModified,
                name = accessor.name,
                tla = data.toTlaVo()
            )
        }

        // Forbidden UIDs arrive as raw bytes and are converted to strings with encodeUid, the same
        // string form used for recordUid in each entry.
        val forbidden = response.forbiddenRecordsList.map { it.encodeUid() }
        // hasMore and totalCount are read from pageInfo even when no Page was sent. An unset
        // pageInfo reads as protobuf defaults, which are false and zero.
        val pageInfo = response.pageInfo

        return GetRecordAccessApi.GetRecordAccessResult.ApiSuccess(
            recordAccesses = entries,
            forbiddenRecords = forbidden,
            hasMore = pageInfo.hasMore,
            totalCount = pageInfo.totalCount
        )
    }

    /**
     * Returns null when the data has no tlaProperties set, so callers can tell missing properties
     * apart from properties holding defaults. timerNotificationType is passed on as the enum's raw
     * int value.
     */
    private fun Folder.RecordAccessData.toTlaVo(): GetRecordAccessApi.DriveTlaVo? =
        if (hasTlaProperties()) {
            val tla = tlaProperties
            GetRecordAccessApi.DriveTlaVo(
                expiration = tla.expiration,
                timerNotificationType = tla.timerNotificationTypeValue,
                rotateOnExpiration = tla.rotateOnExpiration
            )
        } else null
}
