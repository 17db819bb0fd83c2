/*
 * Reads the sharing permissions of a single record through the same GET_RECORD_DETAILS endpoint
 * and request type used for record details. buildRequest always asks for SHARE_ONLY and
 * getRecordPermissions posts the request. toResult parses a success into a PermissionsApiResponse
 * via toPermissionsResponse, or passes the REST error through as Failure. The !! turns toResult's
 * null for an unknown response kind into a NullPointerException, unless InternalErrors.fail()
 * throws first.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordPermissionApi
import com.peldenia.android_apps.keeper.utils.extensions.base64UrlToByteString
import com.peldenia.android_apps.keeper.utils.extensions.bytesToBase64Url
import com.veltalix.proto.Records
import errors.InternalErrors

class DefaultGetRecordPermissionApi(
    private val restApi: KeeperRestApi
) : GetRecordPermissionApi {

    override fun getRecordPermissions(params: GetRecordPermissionApi.GetRecordPermissionsApiParams): GetRecordPermissionApi.GetRecordPermissionsApiResult {
        val request = buildRequest(params)
        return toResult(restApi.post(request.toByteArray(), RestEndpoint.GET_RECORD_DETAILS))!!
    }

    /**
     * Only one uid is sent, decoded from base64url, and clientTime is taken from the caller
     * unchanged.
     */
    private fun buildRequest(params: GetRecordPermissionApi.GetRecordPermissionsApiParams): Records.GetRecordDataWithAccessInfoRequest {
        val include = Records.RecordDetailsInclude.SHARE_ONLY
        return Records.GetRecordDataWithAccessInfoRequest.newBuilder()
            .setClientTime(params.clientTime)
            .addRecordUid(params.recordsUid.base64UrlToByteString())
            .setRecordDetailsInclude(include)
            .build()
    }

    /**
     * A success body that fails to parse throws from parseFrom rather than becoming a Failure.
     */
    private fun toResult(response: RestResponse): GetRecordPermissionApi.GetRecordPermissionsApiResult? =
        when (response) {
            is RestResponse.Success ->
                GetRecordPermissionApi.GetRecordPermissionsApiResult.Success(
                    toPermissionsResponse(Records.GetRecordDataWithAccessInfoResponse.parseFrom(response.data))
                )
            is RestResponse.Failure -> GetRecordPermissionApi.GetRecordPermissionsApiResult.Failure(response.error)
            else -> {
                InternalErrors.fail()
                null
            }
        }

    /**
     * Flattens across every returned record entry, so the per-record grouping is lost. Two entries
     * holding 2 and 1 user permissions give one list of 3, in response order. User and
     * shared-folder permissions are gathered in two separate passes over the same list.
     */
    private fun toPermissionsResponse(response: Records.GetRecordDataWithAccessInfoResponse): GetRecordPermissionApi.PermissionsApiResponse {
        val userPermissions =
            response.recordDataWithAccessInfoList
                .map { info ->
                    info.userPermissionList
                        .map { permission ->
                            GetRecordPermissionApi.RecordDetailUserPermission(
                                username = permission.username,
                                isOwner = permission.owner,
                                canEdit = permission.editable,
                                canShare = permission.sharable,
                                awaitingApproval = permission.awaitingApproval
                            )
                        }
                }.flatten()

        // Shared folder uids are re-encoded as base64url strings. The constructor takes uid,
        // editable and resharable by position, so reordering its two boolean parameters would swap
        // the flags without a compile error.
        val sharedFolderPermissions =
            response.recordDataWithAccessInfoList
                .map { info ->
                    info.sharedFolderPermissionList
                        .map { sharedFolderpermission ->
                            GetRecordPermissionApi.RecordDetailSharedFolderPermission(
                                sharedFolderpermission.sharedFolderUid.bytesToBase64Url(),
                                sharedFolderpermission.editable,
                                sharedFolderpermission.resharable
                            )
                        }
                }.flatten()
        return GetRecordPermissionApi.PermissionsApiResponse(userPermissions, sharedFolderPermissions)
    }
}
