/*
 * Download outcome: success, or failure carrying a message and an optional error code.
 */
package com.peldenia.android_apps.keeper.files

sealed class FileDownloadResponseStatus {
    object Success : FileDownloadResponseStatus()

    data class Failure(
        val message: String,
        val errorCode: String?
    ) : FileDownloadResponseStatus()
}
