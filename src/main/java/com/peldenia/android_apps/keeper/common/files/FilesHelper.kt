/*
 * Reads the display name, size, time and MIME type of a file: or content: URI and returns them as
 * a sealed Success or Error result. If RecordFileUtils reports that a content URI is stored
 * locally, its path is first read through RecordFileProvider's projection. The URI is then handled
 * as a plain file URI. The class also maps file uids to thumbnail file names and back, passes
 * thumbnail creation to ThumbnailCreator and exposes the application cache directory.
 */
package com.peldenia.android_apps.keeper.common.files

import com.peldenia.android_apps.keeper.utils.FileUtils
import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

import androidx.core.net.toUri

import java.io.File

import javax.inject.Inject
import javax.inject.Named

class FilesHelper @Inject constructor(
        private val application: Application,
        private val thumbnailCreator: ThumbnailCreator,
        @Named("DefaultThumbnailTempDir")
        val thumbnailDir: String
) {
    /**
     * For file URIs, lastModified is the file's modification time; for content URIs, it is the
     * time getFileInfo was called.
     */
    data class FileAttributes(val displayName: String,
                              val size: Long,
                              val lastModified: Long,
                              var fileType: String)

    sealed class GetFileInfoResult {
        data class Success(val fileAttributes: FileAttributes) : GetFileInfoResult()
        data class Error(val errorMessage : String) : GetFileInfoResult()
    }

    fun getFileInfo(uri : Uri) : GetFileInfoResult {
        // Taken up front because the content query reads no modification column.
        val uploadTime = System.currentTimeMillis()

        var uriToUse = uri
        // Turning a local content URI into a file URI lets the file branch read the length and
        // modification time directly from disk.
        if ( uri.scheme == ContentResolver.SCHEME_CONTENT && doesFileExistLocally(uri)) {
            // file can be found locally, change uri to use the local file path
            uriToUse = File(getFilePath(uri)!!).toUri()
        }

        // A URI with no scheme, such as a bare relative path, ends here with an error.
        val scheme = uriToUse.scheme
                ?: return GetFileInfoResult.Error("Unable to read file: $uriToUse")

        when (scheme) {
            ContentResolver.SCHEME_FILE -> {
                // For /dir/report.pdf the display name is report.pdf, and FileUtils derives the
                // MIME type from that name.
                val displayName = uriToUse.lastPathSegment ?: ""
                val pathOfFile = uriToUse.path
                if ( pathOfFile.isNullOrBlank() ) {
                    return GetFileInfoResult.Error("Invalid path to read file: $uriToUse")
                }

                val file = File(pathOfFile)
                val mimeType = FileUtils.getMimeType(displayName)
                // File.length and File.lastModified return 0 when the file is missing, so a
                // missing file still gives Success with zero values.
                val fileAttributes = FileAttributes(displayName, file.length(), file.lastModified(), mimeType)

                return GetFileInfoResult.Success(fileAttributes)
            }
            ContentResolver.SCHEME_CONTENT -> {
                try {
                    // A null projection asks for all columns, and only the first row is read; a
                    // null or empty cursor falls through to the final error.
                    application.contentResolver.query(uriToUse, null, null, null, null).let { cursor ->
                        cursor?.use {
                            if (it.moveToFirst()) {
                                val displayName = it.getString(
                                        it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                                val size = it.getLong(it.getColumnIndex(OpenableColumns.SIZE))

                                val mimeType = FileUtils.getMimeType(
                                        application.contentResolver, uriToUse, displayName)
                                val fileAttributes = FileAttributes(displayName, size, uploadTime, mimeType)

                                return GetFileInfoResult.Success(fileAttributes)
                            }
                        }
                    }
                } catch (iae: IllegalArgumentException) {
                    "getFileInfo: " to iae
                    // A provider that rejects the URI with IllegalArgumentException produces an
                    // Error result instead of a crash.
                    return GetFileInfoResult.Error("Unable to read file with content provider: $uriToUse")
                }
            }
        }
        // Reached for any other scheme, such as http, and for content queries that return no row.
        return GetFileInfoResult.Error("Unable to read file: $uriToUse")
    }

    fun makeThumbnail(fileName: String, uri : Uri, type: String): Uri? {
        return thumbnailCreator.makeThumbnail(fileName, uri, type)
    }

    /**
     * For example, uid "abc" becomes "abc.thumbnail".
     */
    fun fileUidToThumbFilename(uid: String) = "$uid.$ThumbnailFileExtension"

    /**
     * Reverses fileUidToThumbFilename. For "abc.thumbnail" (length 13, which is more than 9 + 1)
     * the suffix is removed and the result is "abc". ".thumbnail" alone and any id without the
     * suffix are returned unchanged.
     */
    fun getFileRecordUidFromFileId(fileId: String): String {
        return if (fileId.isNotBlank()
                && fileId.length > ThumbnailFileExtension.length + 1
                && fileId.endsWith(".$ThumbnailFileExtension")) {
            fileId.substring(0, fileId.length - ThumbnailFileExtension.length - 1)
        } else {
            fileId
        }
    }

    fun cacheDir(): File = application.cacheDir

    private fun doesFileExistLocally(uri: Uri): Boolean = RecordFileUtils.doesFileExistLocally(application, uri)

    /**
     * Reads column 0 of the first row from RecordFileProvider's path projection, and returns null
     * when the cursor is null or empty.
     */
    private fun getFilePath(internalUri: Uri) : String? {
        application.contentResolver.query(internalUri, RecordFileProvider.FILE_PATH_PROJECTION, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0)
                    } else {
                        return null
                    }
                }
        return null
    }

    companion object {
        private val TAG = "FilesHelper"
        /**
         * Both thumbnail-name methods depend on this value, so changing it changes the names they
         * build and the names they recognise.
         */
        const val ThumbnailFileExtension = "thumbnail"
    }
}
