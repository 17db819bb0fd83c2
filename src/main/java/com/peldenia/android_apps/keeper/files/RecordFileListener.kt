/*
 * Callback reporting a finished download with its status, file URI, record UID and name.
 */
package com.peldenia.android_apps.keeper.files

import android.net.Uri

internal interface RecordFileListener {
    fun onFileDownloadComplete(
        responseStatus: FileDownloadResponseStatus,
        file: Uri,
        recordUid: String,
        fileName: String
    )
}
