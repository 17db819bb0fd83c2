/*
 * Removes records through a two-step exchange with one REST endpoint: previewRemoveRecords sends a
 * RemoveRecordRequest with the PREVIEW action, and removeRecords sends the same kind of request
 * with the CONFIRM action plus a confirmation token taken from its params. Both reject an empty
 * record list locally, turn each RecordToRemove into a RecordRemoval through buildRecordRemoval,
 * post the serialized protobuf and map the reply the same way. A preview Success carries the
 * server's confirmationToken and its expiry, which is the kind of value the confirm request sends
 * back.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.record

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.record.RemoveRecordV3Api
import com.peldenia.android_apps.keeper.servicecallapi.record.RemoveRecordV3Api.PreviewRemoveRecordsParams
import com.peldenia.android_apps.keeper.servicecallapi.record.RemoveRecordV3Api.RemoveRecordParams
import com.peldenia.android_apps.keeper.servicecallapi.record.RemoveRecordV3Api.RemoveRecordResult
import com.google.protobuf.ByteString
import com.veltalix.proto.api.folder.v3.remove.RecordOperationType
import com.veltalix.proto.api.folder.v3.remove.RecordRemoval
import com.veltalix.proto.api.folder.v3.remove.RemoveAction
import com.veltalix.proto.api.folder.v3.remove.RemoveRecordRequest
import com.veltalix.proto.api.folder.v3.remove.RemoveResponse
import logging.ErrorLogger2
import org.json.JSONObject

/**
 * Holds no state besides restApi, so each call builds its own request and makes at most one post.
 */
class DefaultRemoveRecordV3Api(private val restApi: KeeperRestApi) : RemoveRecordV3Api {

    override fun previewRemoveRecords(params: PreviewRemoveRecordsParams): RemoveRecordResult {
        with(params) {
            // An empty list returns a Failure without any request.
            if (recordsToRemove.isEmpty()) {
                ErrorLogger2.logError("no recordUids specified")
                // The same message is logged and placed in the Failure JSON, so no network call or
                // RemoveResponse parsing happens on this path.
                return noRecordsFailure()
            }
            // Every record in the list gets the same recordOperationType from params, so records
            // cannot carry different types within one request.
            val request = RemoveRecordRequest.newBuilder()
                .setAction(RemoveAction.REMOVE_ACTION_PREVIEW)
                .apply { recordsToRemove.forEach { addRecords(buildRecordRemoval(it, recordOperationType)) } }
                .build()

            return when (val response = restApi.post(request.toByteArray(), RestEndpoint.RECORDS_REMOVE_FOLDER_V3)) {
                is RestResponse.Success -> {
                    // RemoveResponse.parseFrom throws if the Success bytes are not a valid
                    // message, and the exception is not caught here.
                    val data = RemoveResponse.parseFrom(response.data)
                    // Unset proto fields arrive as defaults, so a missing token becomes an empty
                    // array, and a blank errorMessage, including the empty default, becomes null.
                    RemoveRecordResult.Success(
                        confirmationToken = data.confirmationToken.toByteArray(),
                        tokenExpiresAtVal = data.tokenExpiresAt,
                        removeResult = data.resultsList,
                        errorMessage = data.errorMessage.takeIf { message -> message.isNotBlank() }
                    )
                }
                is RestResponse.Failure -> RemoveRecordResult.Failure(jsonError = response.error)
            }
        }
    }

    override fun removeRecords(params: RemoveRecordParams): RemoveRecordResult {
        with(params) {
            if (recordsToRemove.isEmpty()) {
                ErrorLogger2.logError("no recordUids specified")
                return noRecordsFailure()
            }
            val request = RemoveRecordRequest.newBuilder()
                .setAction(RemoveAction.REMOVE_ACTION_CONFIRM)
                .setConfirmationToken(ByteString.copyFrom(confirmationToken))
                .apply { recordsToRemove.forEach { addRecords(buildRecordRemoval(it, recordOperationType)) } }
                .build()

            // Response mapping matches previewRemoveRecords, so a Success here can still hold a
            // non-null errorMessage from the server.
            return when (val response = restApi.post(request.toByteArray(), RestEndpoint.RECORDS_REMOVE_FOLDER_V3)) {
                is RestResponse.Success -> {
                    val data = RemoveResponse.parseFrom(response.data)
                    RemoveRecordResult.Success(
                        confirmationToken = data.confirmationToken.toByteArray(),
                        tokenExpiresAtVal = data.tokenExpiresAt,
                        removeResult = data.resultsList,
                        errorMessage = data.errorMessage.takeIf { message -> message.isNotBlank() }
                    )
                }
                is RestResponse.Failure -> RemoveRecordResult.Failure(jsonError = response.error)
            }
        }
    }

    /**
     * Builds a Failure locally as a JSONObject with result_code bad_inputs and the logged message,
     * and both methods use it for an empty record list.
     */
    private fun noRecordsFailure() =
        RemoveRecordResult.Failure(JSONObject().put("result_code", "bad_inputs").put("message", "no recordUids specified"))

    /**
     * Builds a [RecordRemoval] object from a given [RecordToRemove].
     *
     * The [RecordRemoval.recordUid] field is populated from [RecordToRemove.recordUid].
     * The [RecordRemoval.folderUid] field is populated from [folderUid] **only** if it is neither `null` nor empty.
     * This avoids sending an unnecessary or empty `folderUid` value.
     *
     * @param recordToRemove The record to be removed.
     * @param recordOperationType Indicates the type of operation to be performed when removing the record.
     * @return A [RecordRemoval] object constructed based on the provided record and operation type.
     */
    private fun buildRecordRemoval(
        recordToRemove: RemoveRecordV3Api.RecordToRemove,
        recordOperationType: RecordOperationType,
    ): RecordRemoval = with(recordToRemove) {
        RecordRemoval.newBuilder()
            .setRecordUid(ByteString.copyFrom(recordUid))
            .setOperationType(recordOperationType)
            .apply {
                recordToRemove.folderUid?.takeIf { it.isNotEmpty() }?.let { setFolderUid(ByteString.copyFrom(it)) }
            }
            .build()
    }

}
