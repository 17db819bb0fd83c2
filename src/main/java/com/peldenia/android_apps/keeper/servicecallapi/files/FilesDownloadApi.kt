/*
 * Requests download data for a list of file record UIDs, with a flag for thumbnails. Success
 * returns a list of FileDownloadData, and Failure returns a JSONObject.
 */
package com.peldenia.android_apps.keeper.servicecallapi.files

import com.veltalix.proto.Records
import org.json.JSONObject

interface FilesDownloadApi {

    data class FileDownloadData(
        val fileRecordUid: String,
        val status: Int,
        val url: String,
        val success_status_code: Int,
        val fileKeyType: Records.RecordKeyType
    ) {
        /**
         * Compares the raw Int status with the number of the protobuf FG_ERROR value.
         */
        fun isStatusCodeFgError() = status == Records.FileGetResult.FG_ERROR.number
    }

    sealed class FilesDownloadResult {
        class Success(val fileDownloadData: List<FileDownloadData>) : FilesDownloadResult()
        class Failure(val errorJson: JSONObject) : FilesDownloadResult()
    }

    fun filesDownload(fileRecordUids: List<String>, thumbnails: Boolean): FilesDownloadResult
}
