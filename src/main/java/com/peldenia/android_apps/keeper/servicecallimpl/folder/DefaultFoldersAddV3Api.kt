/*
 * Turns caller-supplied folder descriptions into one protobuf FolderAddRequest, posts it to the
 * FOLDERS_ADD_V3 endpoint through KeeperRestApi, and converts the reply into FoldersAddV3Api
 * results. addFolders builds one FolderData per parameter and serializes the whole batch as a
 * single request. A successful response body goes to mapAddResponse, while a failed call is
 * returned as Result.Failure carrying its cause.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.folder

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersAddV3Api
import com.peldenia.android_apps.keeper.utils.extensions.decodeUid
import com.peldenia.android_apps.keeper.utils.extensions.encodeUid
import com.google.protobuf.ByteString
import com.veltalix.proto.Folder

class DefaultFoldersAddV3Api(private val restApi: KeeperRestApi) : FoldersAddV3Api {

    override fun addFolders(params: List<FoldersAddV3Api.Params>): FoldersAddV3Api.Result {
        // Every folder is sent with user-permission inheritance set to true and the UT_NORMAL
        // usage type. Only the UID, key, data and optional parent come from the caller.
        val folderData = params.map {
            val builder = Folder.FolderData.newBuilder()
                .setFolderUid(ByteString.copyFrom(decodeUid(it.folderUid)))
                .setFolderKey(ByteString.copyFrom(it.folderKey))
                .setData(ByteString.copyFrom(it.data))
                .setInheritUserPermissions(Folder.SetBooleanValue.BOOLEAN_TRUE)
                .setType(Folder.FolderUsageType.UT_NORMAL)
            // A null parentUid leaves the field unset in the message rather than sending empty
            // bytes.
            it.parentUid?.let { parentUid ->
                builder.setParentUid(ByteString.copyFrom(decodeUid(parentUid)))
            }
            builder.build()
        }

        val requestProto =
            Folder.FolderAddRequest.newBuilder().addAllFolderData(folderData).build().toByteArray()
        // An empty params list still produces and posts a request with no folder data. If the
        // success body is not a valid FolderAddResponse, parseFrom throws, and nothing here
        // catches it.
        return when (val response = restApi.post(requestProto, RestEndpoint.FOLDERS_ADD_V3)) {
            is KeeperRestApi.RestResponse.Success -> mapAddResponse(
                Folder.FolderAddResponse.parseFrom(
                    response.body()
                )
            )
            is KeeperRestApi.RestResponse.Failure -> FoldersAddV3Api.Result.Failure(response.cause())
        }
    }

    private fun mapAddResponse(response: Folder.FolderAddResponse) = FoldersAddV3Api.Result.Success(
        response.folderAddResultsList.map {
            // Used as an expression, this when must cover every FolderModifyStatus constant to
            // compile, so a new status added to the proto needs a branch here.
            val outcome = when (it.status) {
                Folder.FolderModifyStatus.SUCCESS -> FoldersAddV3Api.Outcome.Success
                Folder.FolderModifyStatus.BAD_REQUEST -> FoldersAddV3Api.Outcome.BadRequest
                Folder.FolderModifyStatus.ACCESS_DENIED -> FoldersAddV3Api.Outcome.AccessDenied
                Folder.FolderModifyStatus.NOT_FOUND -> FoldersAddV3Api.Outcome.FolderNotFound
                Folder.FolderModifyStatus.UNRECOGNIZED -> FoldersAddV3Api.Outcome.Unknown
            }
            // Protobuf reports an unset message as an empty string, which ifEmpty turns into null
            // for the caller.
            FoldersAddV3Api.ResultStatus(
                encodeUid(it.folderUid),
                outcome,
                it.message.ifEmpty { null })
        }
    )
}
