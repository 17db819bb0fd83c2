/*
 * Turns a picker or camera result Intent into a list of URIs, each paired with a MIME type.
 * parseIntent takes one source in a fixed order: the multi-item clip data, then the single data
 * URI, then the camera file. Each URI passes through resolveMimeType, which asks FileUtils and
 * falls back to the caller's default when the answer is blank.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain.file

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.peldenia.android_apps.keeper.utils.FileUtils
import java.io.File

class FileUploadIntentParser(context: Context) {

    /**
     * Keeping the application context rather than the given one means the parser does not hold on
     * to a short-lived Activity context.
     */
    private val applicationContext: Context = context.applicationContext

    // region public functions

    fun parseIntent(intent: Intent, cameraUploadFile: File?, defaultMimeType: FilesUploader.DefaultMimeType): List<UriAndMimeType> {
        val uris = mutableListOf<UriAndMimeType>()

        val contentResolver = applicationContext.getContentResolver()

        // The sources exclude each other: with clip data present, intent.data and the camera file
        // are ignored, and with no source at all the list comes back empty.
        if (intent.clipData != null) {
            val clipData = intent.clipData ?: return uris
            repeat(clipData.itemCount) { index ->
                val uri = clipData.getItemAt(index).uri
                val mimeType = resolveMimeType(contentResolver, uri, defaultMimeType)
                uris.add(UriAndMimeType(uri, mimeType))
            }
        } else if (intent.data != null) {
            val uri = intent.data!!
            val mimeType = resolveMimeType(contentResolver, uri, defaultMimeType)
            uris.add(UriAndMimeType(uri, mimeType))
        } else if (cameraUploadFile != null) {
            val uri = Uri.fromFile(cameraUploadFile)
            val mimeType = resolveMimeType(contentResolver, uri, defaultMimeType)
            uris.add(UriAndMimeType(uri, mimeType))
        }

        return uris
    }

    // endregion

    // region private functions

    private fun resolveMimeType(contentResolver: ContentResolver, uri: Uri, defaultMimeType: FilesUploader.DefaultMimeType): String {
        val mimeType = FileUtils.getMimeType(contentResolver, uri)

        // ifBlank also covers an empty string, so an unknown type gives defaultMimeType.mimeType.
        return mimeType.ifBlank { defaultMimeType.mimeType }
    }

    // endregion

    data class UriAndMimeType(
        val uri: Uri,
        val mimeType: String,
    )
}
