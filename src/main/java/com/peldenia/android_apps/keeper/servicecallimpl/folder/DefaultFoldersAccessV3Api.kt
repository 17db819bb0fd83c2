/*
 * Fetches the access list of each requested folder from the v3 folder-access endpoint, one page
 * per call. getFolderAccess builds the proto with buildAccessRequest, sends it, and on success
 * converts the reply with parseAccessResponse. No paging state is kept here. To read further, a
 * caller passes the continuationTokenLastModified from the previous ApiSuccess back in the next
 * request and stops when hasMore is false.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.folder

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.folder.GetFolderAccessApi
import com.peldenia.android_apps.keeper.utils.extensions.toUidBytes
import com.peldenia.android_apps.keeper.utils.extensions.toUidString
import com.google.protobuf.ByteString
import com.veltalix.proto.api.folder.v3.ContinuationToken
import com.veltalix.proto.api.folder.v3.GetFolderAccessResponse

class DefaultFoldersAccessV3Api(
    private val restApi: KeeperRestApi
) : GetFolderAccessApi {

    override fun getFolderAccess(
        params: GetFolderAccessApi.GetFolderAccessRequest
    ): GetFolderAccessApi.GetFolderAccessResult {
        // The request type shares its simple name with GetFolderAccessApi.GetFolderAccessRequest,
        // which is why the proto type is written fully qualified.
        val request = buildAccessRequest(params)

        return when (val response = restApi.execute(
            request.toByteArray(),
            RestEndpoint.FOLDERS_ACCESS_V3
        )) {

            is KeeperRestApi.RestResponse.Success -> {
                // A body that does not parse throws out of this method instead of producing
                // ApiFailure.
                val proto = GetFolderAccessResponse.parseFrom(response.body)
                parseAccessResponse(proto)
            }

            is KeeperRestApi.RestResponse.Failure -> {
                GetFolderAccessApi.GetFolderAccessResult.ApiFailure(response.error)
            }
        }
    }

    /**
     * Each uid string is converted to bytes and copied into a ByteString, and the list order of
     * folderUids is kept.
     */
    fun buildAccessRequest(
        requestParams: GetFolderAccessApi.GetFolderAccessRequest
    ): com.veltalix.proto.api.folder.v3.GetFolderAccessRequest =
        com.veltalix.proto.api.folder.v3.GetFolderAccessRequest.newBuilder()
            .addAllFolderUid(
                requestParams.folderUids.map { uid ->
                    ByteString.copyFrom(uid.toUidBytes())
                }
            )
            .apply {
                // When pageSize is null the request sends no page size.
                requestParams.pageSize?.let { setPageSize(it) }

                // Only lastModified travels in the token; when it is null the request carries no
                // continuation token.
                requestParams.continuationTokenLastModified?.let { lastModified ->
                    setContinuationToken(
                        ContinuationToken.newBuilder()
                            .setLastModified(lastModified)
                            .build()
                    )
                }
            }
            .build()

    /**
     * One FolderAccessResult is built per folder in the response, with its accessors copied field
     * by field. hasTlaProperties records whether the tlaProperties message is present, not its
     * contents. continuationTokenLastModified is null when the response has no token, which keeps
     * a missing token apart from a lastModified of 0.
     */
    fun parseAccessResponse(
        proto: GetFolderAccessResponse
    ): GetFolderAccessApi.GetFolderAccessResult.ApiSuccess =

        GetFolderAccessApi.GetFolderAccessResult.ApiSuccess(
            folderResults = proto.folderAccessResultsList.map { folderResult ->
                GetFolderAccessApi.FolderAccessResult(
                    folderUid = folderResult.folderUid.toUidString(),
                    accessors = folderResult.accessorsList.map { accessor ->
                        GetFolderAccessApi.Accessor(
                            folderUid = accessor.folderUid.toUidString(),
                            accessTypeUid = accessor.accessTypeUid.toUidString(),
                            accessType = accessor.accessType,
                            accessRoleType = accessor.accessRoleType,
                            inherited = accessor.inherited,
                            hidden = accessor.hidden,
                            dateCreated = accessor.dateCreated,
                            lastModified = accessor.lastModified,
                            hasTlaProperties = accessor.hasTlaProperties()
                        )
                    },
                    error = if (folderResult.hasError()) {
                        // A folder error is reported only when the error message field is present,
                        // and an empty error message becomes null.
                        GetFolderAccessApi.FolderError(
                            status = folderResult.error.status,
                            message = folderResult.error.message.takeIf { it.isNotEmpty() }
                        )
                    } else {
                        // A folder without an error field gets null here, even if its accessors
                        // list is empty.
                        null
                    }
                )
            },
            hasMore = proto.hasMore,
            continuationTokenLastModified =
                if (proto.hasContinuationToken()) proto.continuationToken.lastModified else null
        )
}
