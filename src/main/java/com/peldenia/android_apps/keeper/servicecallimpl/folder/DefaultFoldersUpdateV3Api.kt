/*
 * Sends changes to existing folders as one FolderUpdateRequest to the FOLDERS_UPDATE_V3 endpoint
 * and maps the reply into FoldersUpdateV3Api results. updateFolders builds one FolderData per
 * parameter, posts the serialized batch, and passes a successful body to mapUpdateResponse. A
 * failed call is wrapped in Result.Failure with its cause.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.folder

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersUpdateV3Api
import com.peldenia.android_apps.keeper.utils.extensions.decodeUid
import com.peldenia.android_apps.keeper.utils.extensions.encodeUid
import com.google.protobuf.ByteString
import com.veltalix.proto.Folder

class DefaultFoldersUpdateV3Api(private val restApi: KeeperRestApi) : FoldersUpdateV3Api {

    override fun updateFolders(params: List<FoldersUpdateV3Api.Params>): FoldersUpdateV3Api.Result {
        // Only the UID, the encrypted data and an optional parent are set here. The folder key,
        // usage type and permission-inheritance fields stay at their protobuf defaults, unlike in
        // the add request.
        val folderData = params.map {
            val builder = Folder.FolderData.newBuilder()
                .setFolderUid(ByteString.copyFrom(decodeUid(it.folderUid)))
                .setData(ByteString.copyFrom(it.encryptedData))
            // When parentUid is null, the parent field is left unset rather than cleared with
            // empty bytes.
            it.parentUid?.let { parentUid ->
                builder.setParentUid(ByteString.copyFrom(decodeUid(parentUid)))
            }
            builder.build()
        }

        val proto =
            Folder.FolderUpdateRequest.newBuilder().addAllFolderData(folderData).build().toByteArray()
        // An empty params list still posts a request with no folder data. A body that fails to
        // parse as FolderUpdateResponse makes parseFrom throw.
        return when (val response = restApi.post(proto, RestEndpoint.FOLDERS_UPDATE_V3)) {
            is KeeperRestApi.RestResponse.Success -> mapUpdateResponse(
                Folder.FolderUpdateResponse.parseFrom(
                    response.body()
                )
            )
            is KeeperRestApi.RestResponse.Failure -> FoldersUpdateV3Api.Result.Failure(response.cause())
        }
    }

    private fun mapUpdateResponse(response: Folder.FolderUpdateResponse) =
        FoldersUpdateV3Api.Result.Success(
            response.folderUpdateResultsList.map {
                // The when must stay exhaustive over FolderModifyStatus. NOT_FOUND maps to
                // FolderNotFound, and UNRECOGNIZED to Unknown.
                val outcome = when (it.status) {
                    Folder.FolderModifyStatus.SUCCESS -> FoldersUpdateV3Api.Outcome.Success
                    Folder.FolderModifyStatus.BAD_REQUEST -> FoldersUpdateV3Api.Outcome.BadRequest
                    Folder.FolderModifyStatus.ACCESS_DENIED -> FoldersUpdateV3Api.Outcome.AccessDenied
                    Folder.FolderModifyStatus.NOT_FOUND -> FoldersUpdateV3Api.Outcome.FolderNotFound
                    Folder.FolderModifyStatus.UNRECOGNIZED -> FoldersUpdateV3Api.Outcome.Unknown
                }
                // The folder UID is re-encoded with encodeUid, and an empty message, which
                // protobuf returns when the field is unset, becomes null.
                FoldersUpdateV3Api.ResultStatus(
                    encodeUid(it.folderUid),
                    outcome,
                    it.message.ifEmpty { null })
            }
        )
}
