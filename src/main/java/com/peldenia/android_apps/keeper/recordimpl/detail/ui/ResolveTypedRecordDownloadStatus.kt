/*
 * Maps a WorkManager WorkInfo for a typed record file download into a
 * TypedRecordFileDownloadStatus through typedFileDownloadHelper.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import androidx.work.WorkInfo
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.TypedRecordFileDownloadStatus

internal suspend fun RecordDetailViewModel.resolveTypedRecordDownloadStatus(
    info: WorkInfo
): TypedRecordFileDownloadStatus = typedFileDownloadHelper.mapWorkInfo(info)
