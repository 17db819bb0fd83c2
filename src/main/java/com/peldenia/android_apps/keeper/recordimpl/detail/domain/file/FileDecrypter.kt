/*
 * Finds the decrypted copy of a downloaded file: it queries the content resolver with the
 * encrypted file's URI, reads column 0 of the first row as a storage path and appends the file
 * record uid to it. A null cursor, an empty cursor or a null or blank path all give
 * FailedToLocateFile.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain.file

import android.content.Context
import android.net.Uri

import com.peldenia.android_apps.keeper.common.files.RecordFileProvider

class FileDecrypter(context: Context) {
    private val appContext = context.applicationContext

    fun resolveFileUri(encryptedFileUri: Uri, fileRecordUid: String): DecryptFileResult {
        // use is inline, so the returns inside it leave the method and still close the cursor.
        return appContext.contentResolver.query(encryptedFileUri, RecordFileProvider.DECRYPTED_URI_PROJECTION, null, null, null)?.use {
            if (it.moveToFirst()) {
                val fileStoragePath = it.getString(0)
                if (!fileStoragePath.isNullOrBlank()) {
                    return DecryptFileResult.Success(Uri.withAppendedPath(Uri.parse(fileStoragePath), fileRecordUid))
                } else {
                    return DecryptFileResult.FailedToLocateFile
                }
            } else {
                return DecryptFileResult.FailedToLocateFile
            }
        } ?: DecryptFileResult.FailedToLocateFile
    }

    sealed class DecryptFileResult {
        data class Success(val uri: Uri) : DecryptFileResult()
        object FailedToLocateFile : DecryptFileResult()
    }
}
