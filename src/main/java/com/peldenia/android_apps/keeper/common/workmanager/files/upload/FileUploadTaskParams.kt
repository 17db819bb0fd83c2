/*
 * Holds one record-file upload's inputs: record and link ids, file and optional thumbnail URIs,
 * POST parameters, URL and expected status code.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload

import android.net.Uri
import org.json.JSONObject

data class FileUploadTaskParams(
    val fileRecordUid: String,
    val fileImportUri: Uri,
    val linkedUid: String,
    val parameters: JSONObject,
    val thumbnail_parameters: JSONObject,
    val status: Int,
    val success_status_code: Int,
    val url: String,
    val thumbnailImportUri: Uri?
)
