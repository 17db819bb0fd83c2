/*
 * Forwards a file download request from the record detail view model to its V2 file download
 * helper and returns that helper's result.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import android.net.Uri

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.FileDownloadResponseStatus
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.V2RecordFileDownloadResult

/**
 * fileName, dataPassword and fileKey pass through unchanged, nulls included, and this function
 * adds no checks of its own.
 */
internal suspend fun RecordDetailViewModel.downloadResult(
    fileRef: FileDownloadResponseStatus,
    encryptedFile: Uri,
    fileName: String?,
    dataPassword: String?,
    fileKey: String?
): V2RecordFileDownloadResult = v2FileDownloadHelper.download(fileRef, encryptedFile, fileName, dataPassword, fileKey)
