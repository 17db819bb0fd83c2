/*
 * MIME-type checks, content URIs under RecordFileProvider's encrypted root, and a local-existence
 * query against that provider.
 */
package com.peldenia.android_apps.keeper.common.files

import android.content.Context
import android.net.Uri
import java.io.File

object RecordFileUtils {

    /**
     * 5120 MiB, i.e. 5,368,709,120 bytes.
     */
    const val MaxFileUploadSize: Long = 5120L * 1024 * 1024

    /**
     * Prefix match, so "video/mp4" passes; null gives false.
     */
    @JvmStatic
    fun isVideoType(type: String?): Boolean = type?.startsWith("video") ?: false

    @JvmStatic
    fun isImageType(type: String?): Boolean = type?.startsWith("image") ?: false

    @JvmStatic
    fun isThumbType(type: String?): Boolean = isImageType(type) || isVideoType(type)

    /**
     * The id is appended directly, with no separator added here.
     */
    @JvmStatic
    fun getFileUri(context: Context, fileId: String): Uri =
        Uri.parse(RecordFileProvider.getEncryptedContentUri(context).toString() + fileId)

    fun getFileUri(context: Context, fileId: String, recordUid: String): Uri =
        Uri.parse(RecordFileProvider.getEncryptedContentUri(context).toString() + fileId + File.separator + recordUid)

    @JvmStatic
    fun doesFileExistLocally(context: Context, fileId: String): Boolean =
        doesFileExistLocally(context, getFileUri(context, fileId))

    /**
     * True only for a first row whose column 0 equals EXISTS_YES; a null cursor, no rows or any
     * exception give false.
     */
    @JvmStatic
    fun doesFileExistLocally(context: Context, uri: Uri): Boolean {
        try {
            context.contentResolver.query(uri, RecordFileProvider.EXISTS_PROJECTION, null, null, null)?.use { cursor ->
                return cursor.moveToFirst() && cursor.getString(0) == RecordFileProvider.EXISTS_YES
            }
        } catch (unlikely: Exception) {
        }
        return false
    }
}
