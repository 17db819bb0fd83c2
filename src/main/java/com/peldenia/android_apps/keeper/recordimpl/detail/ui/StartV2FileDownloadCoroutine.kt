/*
 * Starts a file download for a V2 record through the view model's V2 download helper and returns
 * its start result.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldClickAction
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.V2RecordStartFileDownloadResult

internal class StartV2FileDownloadCoroutine(
    private val model: RecordDetailViewModel,
    private val file: FieldClickAction.DownloadV2RecordFile
) {
    /**
     * The file is identified by the click action's title on the record and name on storage, while
     * the record uid is read from the model at call time.
     */
    suspend operator fun invoke(): V2RecordStartFileDownloadResult = model.v2FileDownloadHelper.startFileDownload(
        recordUid = model.record.uid,
        titleOnRecord = file.titleOnRecord,
        nameOnStorage = file.nameOnStorage
    )
}
