/*
 * Finds where an encrypted file can be read decrypted: it queries the content provider at the
 * file's URI with RecordFileProvider's projection, takes the first row's first column as a base
 * URI and appends the record uid. Any missing piece yields the single failure result.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.domain

import android.content.Context
import android.net.Uri
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider
import javax.inject.Inject

class FileDecrypter @Inject constructor(context: Context) {
    /**
     * Keeps only the application context, so a shorter-lived injected context is not held.
     */
    private val applicationContext = context.applicationContext

    fun getDecryptedUri(encryptedFileUri: Uri, fileRecordUid: String): DecryptFileResult {
        applicationContext.contentResolver.query(
            encryptedFileUri,
            RecordFileProvider.DECRYPTED_URI_PROJECTION,
            null,
            null,
            null
        )?.use { cursor ->
            if (!cursor.moveToFirst()) {
                return DecryptFileResult.FailedToLocateFile
            }

            // A null or blank base string counts as not found.
            val parse = cursor.getString(0)
            if (parse.isNullOrBlank()) {
                return DecryptFileResult.FailedToLocateFile
            }
            return DecryptFileResult.Success(uri = Uri.withAppendedPath(Uri.parse(parse), fileRecordUid))
        }
        // Reached when query returns null.
        return DecryptFileResult.FailedToLocateFile
    }

    sealed class DecryptFileResult {
        data class Success(val uri: Uri) : DecryptFileResult()
        object FailedToLocateFile : DecryptFileResult()
    }
}
