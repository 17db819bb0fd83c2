/*
 * Asks the server for the download details of file attachments or of their thumbnails. The record
 * uids are base64-decoded into a FilesGetRequest and sent to the files-download endpoint. A
 * Success reply is parsed into one FileDownloadData per returned entry, with each uid
 * base64-encoded again into the same text form the caller passed in. A Failure returns the error
 * data unchanged.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.filesdownload

import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi.FileDownloadData
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi.FilesDownloadResult
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.google.protobuf.ByteString
import com.veltalix.proto.Records
import javax.inject.Inject

class DefaultFilesDownloadApi @Inject constructor(
        private val api: KeeperRestApi
) : FilesDownloadApi {

    override fun filesDownload(fileRecordUids: List<String>, thumbnails: Boolean): FilesDownloadResult {
        when (val response = sendFilesDownload(buildFilesDownloadRequest(fileRecordUids, thumbnails))) {
            is KeeperRestApi.RestResponse.Failure -> {
                return FilesDownloadResult.Failure(response.data)
            }
            is KeeperRestApi.RestResponse.Success -> {
                return parseResponse(response)
            }
        }
    }

    private fun sendFilesDownload(request: Records.FilesGetRequest): KeeperRestApi.RestResponse {
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.FILES_DOWNLOAD)
    }

    private fun parseResponse(response: KeeperRestApi.RestResponse.Success): FilesDownloadResult {
        val fileStatusList = Records.FilesGetResponse.parseFrom(response.data).filesList
        // Entries are taken in the order and number the response lists them. The status is kept as
        // its numeric enum value, not as the enum itself.
        val devicesResponse = fileStatusList.map {
            val fileUid = base64Encode(it.recordUid.toByteArray())
            FileDownloadData(
                    fileUid,
                    it.status.number,
                    it.url,
                    it.successStatusCode,
                    it.fileKeyType)
        }
        return FilesDownloadResult.Success(devicesResponse)
    }

    private fun buildFilesDownloadRequest(fileRecordUids: List<String>, thumbnails: Boolean): Records.FilesGetRequest {
        // The thumbnails flag sets forThumbnails, so one call asks either for the files or for
        // their thumbnails, never both.
        val byteStrings = fileRecordUids.map { ByteString.copyFrom(base64Decode(it)) }
        return Records.FilesGetRequest.newBuilder()
                .addAllRecordUids(byteStrings)
                .setForThumbnails(thumbnails)
                .build()
    }
}
