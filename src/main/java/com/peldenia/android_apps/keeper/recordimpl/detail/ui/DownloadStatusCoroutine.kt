/*
 * Turns a WorkManager WorkInfo into a typed record file download status by handing it to the view
 * model's typed file download helper.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import androidx.work.WorkInfo
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.TypedRecordFileDownloadStatus

internal class DownloadStatusCoroutine(
    private val model: RecordDetailViewModel,
    private val info: WorkInfo
) {
    suspend operator fun invoke(): TypedRecordFileDownloadStatus = model.typedFileDownloadHelper.getDownloadStatus(info)
}
