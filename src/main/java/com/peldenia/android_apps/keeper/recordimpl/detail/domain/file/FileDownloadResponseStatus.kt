/*
 * Outcome of a file download: success, or a failure message with an optional error code.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

sealed class FileDownloadResponseStatus {
    data class Failure(val message: String, val errorCode: String?) : FileDownloadResponseStatus()
    object Success : FileDownloadResponseStatus()
}
