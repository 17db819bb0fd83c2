/*
 * Asks typedFileDownloadHelper to start downloading the named file of the current record if
 * allowed, returning the outcome.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.TypedRecordStartFileDownloadResult

internal suspend fun RecordDetailViewModel.startTypedRecordFileDownload(
    fileName: String
): TypedRecordStartFileDownloadResult =
    typedFileDownloadHelper.startDownloadIfAllowed(record.uid, fileName)
