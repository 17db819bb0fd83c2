/*
 * Callback through which a record file download reports its outcome.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

import android.net.Uri

interface RecordFileListener {
    /**
     * Passes the status and the file, record and name identifiers; the file Uri may be null.
     */
    fun onDownloadResult(responseStatus: FileDownloadResponseStatus, file: Uri?, fileId: String, recordUid: String, fileName: String)
}
