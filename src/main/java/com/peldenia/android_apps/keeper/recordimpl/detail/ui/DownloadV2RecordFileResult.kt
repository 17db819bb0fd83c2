package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import android.net.Uri
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.FileDownloadResponseStatus
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.V2RecordFileDownloadResult

// Processes a completed file attachment download of a V2 record.
// It delegates to v2FileDownloadHelper and returns its result.
internal fun RecordDetailViewModel.downloadV2RecordFileResult(
    status: FileDownloadResponseStatus,
    tempFileUri: Uri,
    recordUid: String,
    fileUid: String,
    downloadKey: String,
): V2RecordFileDownloadResult {
    // Every argument is forwarded by name unchanged, and no status is checked here, so all
    // handling of the download outcome comes from the helper.
    return v2FileDownloadHelper.processV2FileFromResponse(
        status = status,
        tempFileUri = tempFileUri,
        recordUid = recordUid,
        fileUid = fileUid,
        downloadKey = downloadKey,
    )
}
