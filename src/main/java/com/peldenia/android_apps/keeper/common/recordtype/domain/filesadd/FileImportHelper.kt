/*
 * Imports a file by passing its path, key, target file id and record version to the app's record
 * file provider through ContentResolver.insert on the decrypted content URI, then optionally
 * deletes the source file. The Uri returned by the insert, or null, is passed back to the caller
 * unchanged.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri

import com.peldenia.android_apps.keeper.common.files.RecordFileProvider
import com.peldenia.android_apps.keeper.common.record.RecordVersion

import java.io.File

import javax.inject.Inject

class FileImportHelper @Inject constructor(context: Context) {

    private val applicationContext = context.applicationContext
    private val contentResolver: ContentResolver = applicationContext.contentResolver

    fun importAndEncryptFile(
        uriPath: String,
        fileKey: ByteArray,
        saveAsFileName: String,
        deleteOriginalAfterImporting: Boolean = true,
    ): Uri? {
        val values = ContentValues().apply {
            put("source_file", uriPath)
            put("file_key", fileKey)
            put("file_id", saveAsFileName)
            put("record_version", RecordVersion.TYPED_RECORD.value)
        }
        // The delete runs after insert returns, whatever it returned, so a null result still
        // removes the source; uriPath is opened as a plain file system path here.
        return import(values).also {
            if (deleteOriginalAfterImporting) {
                File(uriPath).delete()
            }
        }
    }

    /**
     * The target is RecordFileProvider's decrypted content URI, built from the application
     * context.
     */
    private fun import(contentValues: ContentValues): Uri? =
        contentResolver.insert(
            RecordFileProvider.getDecryptedContentUri(applicationContext),
            contentValues
        )
}
