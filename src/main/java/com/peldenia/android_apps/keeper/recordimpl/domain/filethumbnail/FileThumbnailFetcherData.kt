/*
 * Describes the two kinds of file whose thumbnail can be fetched, typed-record files and v2-record
 * files, each carrying the identifiers and MIME type its loader needs.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail

sealed interface FileThumbnailFetcherData {
    data class TypedRecordFileData(
        val fileRecordUid: String,
        val linkedUid: String,
        val mimeType: String,
    ) : FileThumbnailFetcherData

    data class V2RecordFileData(
        val fileId: String,
        val thumbnailId: String?,
        val recordUid: String,
        val fileName: String,
        val mimeType: String,
    ) : FileThumbnailFetcherData
}
