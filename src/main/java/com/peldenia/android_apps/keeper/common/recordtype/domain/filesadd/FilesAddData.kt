/*
 * Bundles one file upload: the request URL and JSON parameters, thumbnail parameters, expected
 * success status, the file record, and its import URIs, where the thumbnail URI may be null.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd

import android.net.Uri

import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord

import org.json.JSONObject

data class FilesAddData(
    val status: Int,
    val url: String,
    val parameters: JSONObject,
    val thumbnailParameter: JSONObject,
    val successStatusCode: Int,
    val fileRecord: FileRecord,
    val fileImportUri: Uri,
    val thumbnailImportUri: Uri?,
)
