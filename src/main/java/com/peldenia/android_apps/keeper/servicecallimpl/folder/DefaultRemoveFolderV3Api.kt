/*
 * Sends folder removal requests as protobuf bytes to FOLDERS_REMOVE_FOLDER_V3, in two modes that
 * share one request and response shape. previewRemoveFolder sends the preview action with no
 * token, while removeFolder sends the confirm action together with the caller's confirmation
 * token. Both turn each folder uid into a FolderRemoval with the same operation type and post it.
 * The reply maps to a Success holding the returned token, its expiry and the per-folder results,
 * or to a Failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.folder

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.folder.RemoveFolderV3Api
import com.google.protobuf.ByteString
import com.veltalix.proto.api.folder.v3.remove.FolderRemoval
import com.veltalix.proto.api.folder.v3.remove.RemoveAction
import com.veltalix.proto.api.folder.v3.remove.RemoveFolderRequest
import com.veltalix.proto.api.folder.v3.remove.RemoveResponse
import errors.InternalErrors
import logging.ErrorLogger2
import org.json.JSONObject

class DefaultRemoveFolderV3Api(
    private val restApi: KeeperRestApi
) : RemoveFolderV3Api {

    /**
     * Differs from previewRemoveFolder only in the action value and in copying
     * params.confirmationToken into the request; the folder entries and the response mapping are
     * the same.
     */
    override fun removeFolder(params: RemoveFolderV3Api.RemoveFolderParams): RemoveFolderV3Api.RemoveFolderResult {
        when {
            // An empty folder list is logged and returns a Failure without any network call.
            params.folderUids.isNotEmpty() -> {
                val request = RemoveFolderRequest.newBuilder()
                    .setAction(RemoveAction.REMOVE_ACTION_CONFIRM)
                    .setConfirmationToken(ByteString.copyFrom(params.confirmationToken))

                // Every uid gets the same params.folderOperationType, so three uids produce three
                // FolderRemoval entries in list order.
                params.folderUids.forEach {
                    request.addFolders(
                        FolderRemoval.newBuilder()
                            .setFolderUid(ByteString.copyFrom(it))
                            .setOperationType(params.folderOperationType)
                            .build()
                    )
                }

                // Failure passes the REST error through unchanged. The whole when is wrapped in
                // !!, so the else branch's null becomes a NullPointerException if
                // InternalErrors.fail() returns.
                return when (val restResponse = restApi.post(request.build().toByteArray(), RestEndpoint.FOLDERS_REMOVE_FOLDER_V3)) {
                    is RestResponse.Failure -> RemoveFolderV3Api.RemoveFolderResult.Failure(restResponse.error)
                    is RestResponse.Success -> {
                        // parseFrom throws InvalidProtocolBufferException when the body is not a
                        // valid RemoveResponse, and nothing here catches it.
                        val removeResponse = RemoveResponse.parseFrom(restResponse.data)

                        // A blank or whitespace-only errorMessage becomes null. Results stay raw
                        // bytes, one array per entry in response order.
                        RemoveFolderV3Api.RemoveFolderResult.Success(
                            removeResponse.confirmationToken.toByteArray(),
                            removeResponse.tokenExpiresAt,
                            removeResponse.resultsList.map { it.toByteArray() },
                            removeResponse.errorMessage.takeIf { it.isNotBlank() }
                        )
                    }
                    else -> {
                        InternalErrors.fail()
                        null
                    }
                }!!
            }
            else -> {
                ErrorLogger2.log("no folderUids specified")
                return noFoldersFailure()
            }
        }

    }

    /**
     * No confirmation token is set here, yet a Success still carries whatever token and expiry the
     * response returns.
     */
    override fun previewRemoveFolder(params: RemoveFolderV3Api.PreviewRemoveFolderParams): RemoveFolderV3Api.RemoveFolderResult {
        when {
            params.folderUids.isNotEmpty() -> {
                val request = RemoveFolderRequest.newBuilder()
                    .setAction(RemoveAction.REMOVE_ACTION_PREVIEW)

                params.folderUids.forEach {
                    request.addFolders(
                        FolderRemoval.newBuilder()
                            .setFolderUid(ByteString.copyFrom(it))
                            .setOperationType(params.folderOperationType)
                            .build()
                    )
                }

                return when (val restResponse = restApi.post(request.build().toByteArray(), RestEndpoint.FOLDERS_REMOVE_FOLDER_V3)) {
                    is RestResponse.Failure -> RemoveFolderV3Api.RemoveFolderResult.Failure(restResponse.error)
                    is RestResponse.Success -> {
                        val removeResponse = RemoveResponse.parseFrom(restResponse.data)

                        RemoveFolderV3Api.RemoveFolderResult.Success(
                            removeResponse.confirmationToken.toByteArray(),
                            removeResponse.tokenExpiresAt,
                            removeResponse.resultsList.map { it.toByteArray() },
                            removeResponse.errorMessage.takeIf { it.isNotBlank() }
                        )
                    }
                    else -> {
                        InternalErrors.fail()
                        null
                    }
                }!!
            }
            else -> {
                ErrorLogger2.log("no folderUids specified")
                return noFoldersFailure()
            }
        }
    }

    /**
     * A new object is built on each call; its message matches the logged text, so callers see the
     * same wording as the log.
     */
    private fun noFoldersFailure() =
        RemoveFolderV3Api.RemoveFolderResult.Failure(JSONObject().put("result_code", "bad_inputs").put("message", "no folderUids specified"))
}
