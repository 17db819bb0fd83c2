/*
 * Turns an upload intent, or a camera capture file, into a list of URIs paired with MIME types.
 * Sources are checked in order (clip items, then the single data URI, then the camera file) and
 * only the first one present is used. Each MIME type comes from the content resolver and falls
 * back to the caller's default when that lookup is blank.
 */
package com.peldenia.android_apps.keeper.files

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.peldenia.android_apps.keeper.utils.FileUtils
import java.io.File
import javax.inject.Inject

class FileUploadIntentParser @Inject constructor(context: Context) {
    private val applicationContext: Context = context.applicationContext

    data class UriAndMimeType(val uri: Uri, val mimeType: String)

    fun getUrisForFilesToUpload(
        intent: Intent?,
        cameraUploadFile: File?,
        defaultMimeType: FilesUploader.DefaultMimeType
    ): List<UriAndMimeType> {
        val uris = mutableListOf<UriAndMimeType>()
        val contentResolver = applicationContext.contentResolver

        if (intent?.clipData != null) {
            intent.clipData?.let {
                for (i in 0 until it.itemCount) {
                    val uri = it.getItemAt(i).uri
                    val mimeType = getMimeType(contentResolver, uri, defaultMimeType)
                    uris += UriAndMimeType(uri, mimeType)
                }
            }
        } else if (intent?.data != null) {
            intent.data?.let { uri ->
                val mimeType = getMimeType(contentResolver, uri, defaultMimeType)
                uris += UriAndMimeType(uri, mimeType)
            }
        } else if (cameraUploadFile != null) {
            // The camera file is wrapped as a file URI, not a content URI.
            val uri = Uri.fromFile(cameraUploadFile)
            val mimeType = getMimeType(contentResolver, uri, defaultMimeType)
            uris += UriAndMimeType(uri, mimeType)
        }

        /**
         * Empty when the intent is null or has neither clip data nor a data URI, and no camera
         * file was given.
         */
        return uris
    }

    private fun getMimeType(
        contentResolver: ContentResolver,
        uri: Uri,
        defaultMimeType: FilesUploader.DefaultMimeType
    ): String {
        return FileUtils.getMimeType(contentResolver, uri).ifBlank { defaultMimeType.mimeType }
    }
}
