/*
 * Event reporting a finished file download and decryption, with the decrypted file's Uri, its MIME
 * type and both record uids.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation

import android.net.Uri

sealed class RecordFileDownloadViewEvent {

    data class FileDownloadAndDecryptSuccess(
        val decryptedFileUri: Uri,
        val recordUid: String,
        val fileRecordUid: String,
        val mimeType: String
    ) : RecordFileDownloadViewEvent()
}
