/*
 * Registers new file attachments with the server in one batch call. Each FileAddParams becomes a
 * protobuf File record, and all the records go into one FilesAddRequest stamped with the device
 * clock and sent to the files-add endpoint. A Success reply yields the server's list of files. A
 * Failure is sorted by its additional_info text into either a not-enough-uploads case or a general
 * failure, and each carries its own copy of the error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.filesadd

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi.FileAddParams
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi.FilesAddApiResponse
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.google.protobuf.ByteString
import com.veltalix.proto.Records
import org.json.JSONObject
import javax.inject.Inject

class DefaultFilesAddApi @Inject constructor(
        private val api: KeeperRestApi
) : FilesAddApi {

    /**
     * The records keep the order of the params list, and an empty list still sends a request with
     * no files.
     */
    override fun addFiles(fileAddParamsList: List<FileAddParams>): FilesAddApiResponse {
        return parseResponse(
                runFilesAdd(buildFilesAddRequest(fileAddParamsList.map { createFileAddRequestObject(it) })))
    }

    private fun runFilesAdd(request: Records.FilesAddRequest): KeeperRestApi.RestResponse {
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.FILES_ADD)
    }

    private fun buildFilesAddRequest(filesAddList: List<Records.File>): Records.FilesAddRequest {
        return Records.FilesAddRequest.newBuilder()
                .addAllFiles(filesAddList)
                .setClientTime(System.currentTimeMillis())
                .build()
    }

    private fun parseResponse(response: KeeperRestApi.RestResponse): FilesAddApiResponse {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                val filesAddResponse = Records.FilesAddResponse.parseFrom(response.data)
                FilesAddApiResponse.Success(filesAddResponse.filesList)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                // optString returns an empty string when the key is absent, so such errors fall
                // through to the general Failure branch.
                val additionalInfo = response.data.optString("additional_info")
                if (additionalInfo.contains("file_not_enough_uploads")) {
                    // Parsing the string form creates a new JSONObject, so the result does not
                    // share the object held in response.data.
                    val failureResponse = JSONObject(response.data.toString())
                    FilesAddApiResponse.FileNotEnoughUploads(failureResponse)
                }
                else {
                    val failureResponse = JSONObject(response.data.toString())
                    FilesAddApiResponse.Failure(failureResponse)
                }
            }
        }
    }

    private fun createFileAddRequestObject(fileAddParams: FileAddParams): Records.File {
        // The uid arrives as base64 text and is sent as raw bytes; the key and data are already
        // byte arrays and are copied into ByteStrings unchanged.
        val recordUid = base64Decode(fileAddParams.uid)
        val recordKey = fileAddParams.encryptedRecordKey
        val encryptedFileRecordData = fileAddParams.encryptedFileRecordData
        return Records.File.newBuilder()
                .setRecordUid(ByteString.copyFrom(recordUid))
                .setRecordKey(ByteString.copyFrom(recordKey))
                .setData(ByteString.copyFrom(encryptedFileRecordData))
                .setFileSize(fileAddParams.size)
                .setThumbSize(fileAddParams.thumbSize)
                .build()
    }
}
