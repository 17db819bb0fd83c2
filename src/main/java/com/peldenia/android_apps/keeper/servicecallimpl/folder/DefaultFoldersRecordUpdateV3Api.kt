/*
 * Builds a FolderRecordUpdateRequest that adds, updates and removes records in a single call, then
 * posts it to the FOLDERS_RECORD_UPDATE_V3 endpoint. updateRecords assembles the request from the
 * three record lists in Params and the optional folder UID, and sendUpdate serializes and posts
 * it. mapUpdateResponse then turns each per-record result into a ResultStatus. toRecordMetadata is
 * the one conversion shared by all three lists, so every record is sent with the same four fields.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.folder

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersRecordUpdateV3Api
import com.peldenia.android_apps.keeper.utils.extensions.decodeUid
import com.peldenia.android_apps.keeper.utils.extensions.encodeUid
import com.google.protobuf.ByteString
import com.veltalix.proto.Folder

class DefaultFoldersRecordUpdateV3Api(private val restApi: KeeperRestApi) : FoldersRecordUpdateV3Api {

    override fun updateRecords(params: FoldersRecordUpdateV3Api.Params): FoldersRecordUpdateV3Api.Result {
        // Inside run, addRecords, updateRecords, removeRecords and folderUid refer to the Params
        // properties. Each list keeps its order in the request. folderUid is set only when it is
        // non-null and otherwise stays at the protobuf default.
        return params.run {
            Folder.FolderRecordUpdateRequest.newBuilder()
                .addAllAddRecords(addRecords.map { it.toRecordMetadata() })
                .addAllUpdateRecords(updateRecords.map { it.toRecordMetadata() })
                .addAllRemoveRecords(removeRecords.map { it.toRecordMetadata() })
                .also { builder ->
                    folderUid?.let { folderUid -> builder.setFolderUid(ByteString.copyFrom(decodeUid(folderUid))) }
                }.build()
        }.run { sendUpdate(this) }
    }

    /**
     * A transport failure comes back as Result.Failure with its cause. A success body that does
     * not parse as a FolderRecordUpdateResponse makes parseFrom throw out of this method.
     */
    private fun sendUpdate(request: Folder.FolderRecordUpdateRequest): FoldersRecordUpdateV3Api.Result {
        return when (val response = restApi.post(request.toByteArray(), RestEndpoint.FOLDERS_RECORD_UPDATE_V3)) {
            is KeeperRestApi.RestResponse.Success -> mapUpdateResponse(
                Folder.FolderRecordUpdateResponse.parseFrom(
                    response.body()
                )
            )
            is KeeperRestApi.RestResponse.Failure -> FoldersRecordUpdateV3Api.Result.Failure(response.cause())
        }
    }

    private fun mapUpdateResponse(response: Folder.FolderRecordUpdateResponse) = FoldersRecordUpdateV3Api.Result.Success(
        response.folderRecordUpdateResultList.map {
            // This exhaustive when over FolderModifyStatus stops compiling if the proto gains a
            // status without a matching branch.
            val outcome = when (it.status) {
                Folder.FolderModifyStatus.SUCCESS -> FoldersRecordUpdateV3Api.Outcome.Success
                Folder.FolderModifyStatus.BAD_REQUEST -> FoldersRecordUpdateV3Api.Outcome.BadRequest
                Folder.FolderModifyStatus.ACCESS_DENIED -> FoldersRecordUpdateV3Api.Outcome.AccessDenied
                Folder.FolderModifyStatus.NOT_FOUND -> FoldersRecordUpdateV3Api.Outcome.NotFound
                Folder.FolderModifyStatus.UNRECOGNIZED -> FoldersRecordUpdateV3Api.Outcome.Unknown
            }

            // Each status is identified by its record UID, re-encoded with encodeUid. An empty
            // server message is turned into null.
            FoldersRecordUpdateV3Api.ResultStatus(
                recordUid = encodeUid(it.recordUid),
                status = outcome,
                message = it.message.ifEmpty { null }
            )
        }
    )

    /**
     * setEncryptedRecordKeyTypeValue takes the raw enum number, so the caller's integer is written
     * unchanged, even if it matches no known key type constant.
     */
    private fun FoldersRecordUpdateV3Api.RecordParams.toRecordMetadata(): Folder.RecordMetadata {
        val recordParams = this
        return Folder.RecordMetadata.newBuilder()
            .setRecordUid(ByteString.copyFrom(decodeUid(recordParams.recordUid)))
            .setEncryptedRecordKey(ByteString.copyFrom(recordParams.encryptedRecordKey))
            .setEncryptedRecordKeyTypeValue(recordParams.encryptedRecordKeyTypeValue)
            .setRecordKeyEncryptedByOwnerKey(ByteString.copyFrom(recordParams.recordKeyEncryptedByOwnerKey))
            .build()
    }
}
