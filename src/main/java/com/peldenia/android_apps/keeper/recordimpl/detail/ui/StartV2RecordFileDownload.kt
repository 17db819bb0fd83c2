/*
 * Starts a v2 record file download, taking the file id and name from the click action and the uid
 * from the view model's current record.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldClickAction
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.V2RecordStartFileDownloadResult

internal suspend fun RecordDetailViewModel.startV2RecordFileDownload(
    file: FieldClickAction.DownloadV2RecordFile
): V2RecordStartFileDownloadResult =
    v2FileDownloadHelper.startDownload(record.uid, file.fileId, file.fileName)
