/*
 * Starts a download of one file on a typed record, pairing the given file uid with the view
 * model's current record uid and returning the helper's start result.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.TypedRecordStartFileDownloadResult

internal class StartTypedFileDownloadCoroutine(
    private val model: RecordDetailViewModel,
    private val fileUid: String
) {
    suspend operator fun invoke(): TypedRecordStartFileDownloadResult = model.typedFileDownloadHelper.startFileDownload(
        recordUid = model.record.uid,
        fileUid = fileUid
    )
}
