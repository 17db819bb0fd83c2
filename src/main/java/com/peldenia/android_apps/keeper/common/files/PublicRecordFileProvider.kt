/*
 * Non-exported content provider that serves decrypted temporary record files read-only and answers
 * small one-row metadata queries about them. onCreate registers one URI pattern,
 * tmp_decrypted_record_files/<fileId>/<recordUid>, under the package name plus ".public.files",
 * then starts a background wipe of the temp folder in cache. openFile sanitizes the Uri, checks it
 * against that pattern and opens the file named by the second-to-last segment inside
 * RecordFileProvider's temp decrypted directory. query chooses its answer by exact projection
 * match, and getType finds the record by the last segment through RecordDAO or the local user's
 * file record repository. Insert, update and delete always throw.
 */
package com.peldenia.android_apps.keeper.common.files

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.utils.StringUtil
import java.io.File
import java.io.FileNotFoundException
import java.util.Objects

class PublicRecordFileProvider : ContentProvider() {
    companion object {
        /**
         * Held in the companion, so all provider instances share it; code 1 marks the single
         * registered pattern.
         */
        private val sQueryUriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        private const val TMP_DECRYPTED_RECORD_FILES_PATH = "tmp_decrypted_record_files"

        val EXISTS_PROJECTION = arrayOf("_exists")
        /**
         * The _exists column holds one of these two values.
         */
        var EXISTS_YES = "exists_yes"
        var EXISTS_NO = "exists_no"

        val FILE_PATH_PROJECTION = arrayOf("_file_path")

        val DISPLAY_NAME = arrayOf(OpenableColumns.DISPLAY_NAME)

        private val MIME_TYPE_PROJECTION = arrayOf("mime_type")
        private val FLAGS_TYPE_PROJECTION = arrayOf(DocumentsContract.Document.COLUMN_FLAGS)

        private fun getContentAuthority(context: Context?): String {
            // With a null context, Kotlin string concatenation yields "null.public.files".
            return context?.packageName + ".public.files"
        }

        fun deleteExistingTmpDecryptedFiles(context: Context?) {
            if (context == null) return
            // listFiles returns null when the folder is missing, so nothing is deleted; only
            // top-level entries are removed, and delete leaves a subfolder in place if it still
            // has files.
            val files =
                File(context.cacheDir, TMP_DECRYPTED_RECORD_FILES_PATH).listFiles()
            files?.forEach { it.delete() }
        }
    }

    override fun onCreate(): Boolean {
        sQueryUriMatcher.addURI(
            getContentAuthority(context),
            "$TMP_DECRYPTED_RECORD_FILES_PATH/*/*", 1
        )
        // The wipe runs on the executor, so onCreate returns true without waiting for it.
        KeeperExecutor.getExecutor().execute { deleteExistingTmpDecryptedFiles(context) }
        return true
    }

    @Throws(SecurityException::class)
    override fun attachInfo(context: Context, info: ProviderInfo) {
        // Because the provider must not be exported and must grant Uri permissions, callers can
        // reach it only through per-Uri grants; any other manifest setting makes attachment fail.
        super.attachInfo(context, info)
        // Sanity check our settings/permissions
        if (info.exported) {
            throw SecurityException("Provider must not be exported")
        }
        if (!info.grantUriPermissions) {
            throw SecurityException("Provider must grant Uri permissions")
        }
    }

    override fun getType(uri: Uri): String? {
        Objects.requireNonNull(uri)
        // For a path such as /tmp_decrypted_record_files/f1/r9, the record uid is r9 and the file
        // id is f1; a path with no segments throws IndexOutOfBoundsException.
        val recordUid = getRecordUidFromUri(uri)
        if (StringUtil.isBlank(recordUid)) return null
        val recordFields = RecordDAO.getRecordByUid(recordUid)
        // If RecordDAO has no such record, the MIME type comes from the local user's file record
        // instead; a missing user, context or record yields null.
        if (recordFields == null) {
            val localUser = LoginStatus.INSTANCE.getLocalUser() ?: return null
            val fileRecord = getFileRecordRepository()
                ?.getFileRecord(localUser.id, recordUid) ?: return null
            return FileRecord.CREATOR.getMimeType(
                fileRecord
            )
        }
        val fileId = getFileIdFromUri(uri)
        return if (StringUtil.isBlank(fileId)) null else RecordDAO.getMimeTypeForFile(recordFields, fileId)
    }

    private fun getRecordUidFromUri(uri: Uri): String {
        return uri.pathSegments[uri.pathSegments.size - 1]
    }

    private fun getFileIdFromUri(uri: Uri): String {
        return uri.pathSegments[uri.pathSegments.size - 2]
    }

    private fun fileExists(uri: Uri): Boolean {
        // getOrNull gives null when the path has fewer than two segments, so the result becomes
        // false instead of throwing.
        val recordFilesTempDecryptedPath = uri.pathSegments.getOrNull(uri.pathSegments.size - 2)?.let {
            File(
                RecordFileProvider.getRecordFilesTempDecryptedPath(
                    context
                ), it)
        }
        return recordFilesTempDecryptedPath != null && recordFilesTempDecryptedPath.exists()
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sort: String?
    ): Cursor? {
        // contentEquals needs the same length and order, so a projection such as ["_exists", "x"]
        // matches no branch and gets null.
        if (projection?.contentEquals(EXISTS_PROJECTION) == true) {
            val cursor = MatrixCursor(EXISTS_PROJECTION, 1)
            cursor.newRow().add(if (fileExists(uri)) EXISTS_YES else EXISTS_NO)
            return cursor
        } else if (projection?.contentEquals(FILE_PATH_PROJECTION) == true) {
            val cursor = MatrixCursor(FILE_PATH_PROJECTION, 1)
            val recordFilesTempDecryptedPath = uri.pathSegments.getOrNull(uri.pathSegments.size - 2)?.let {
                File(
                    RecordFileProvider.getRecordFilesTempDecryptedPath(
                        context
                    ), it
                )
            }
            if (recordFilesTempDecryptedPath != null && recordFilesTempDecryptedPath.exists()) {
                cursor.newRow().add(recordFilesTempDecryptedPath.absolutePath)
                return cursor
            }
            // The caller gets null, not an empty cursor, when the temp file is absent.
            return null
        } else if (projection?.contentEquals(MIME_TYPE_PROJECTION) == true) {
            val cursor = MatrixCursor(MIME_TYPE_PROJECTION, 1)
            cursor.newRow().add(getType(uri))
            return cursor
        } else if (projection?.contentEquals(FLAGS_TYPE_PROJECTION) == true) {
            val cursor = MatrixCursor(FLAGS_TYPE_PROJECTION, 1)
            // Flags are always 0.
            cursor.newRow().add(0)
            return cursor
        } else if (projection?.contentEquals(DISPLAY_NAME) == true) {
            val cursor = MatrixCursor(DISPLAY_NAME, 1)
            // The display name is a fixed resource string, not the file's own name, and it is null
            // without a context.
            cursor.newRow().add(context?.resources?.getString(R.string.File))
            return cursor
        }
        return null
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(dirtyUri: Uri, mode: String): ParcelFileDescriptor {
        // Everything after this uses the sanitized string, not the raw Uri, for matching and
        // lookup.
        val cleanUri = Uri.parse(
            UrlQuerySanitizer.IllegalCharacterValueSanitizer(0).sanitize(dirtyUri.toString())
        )
        val match = sQueryUriMatcher.match(cleanUri)
        // match returns 1 for the registered pattern and UriMatcher.NO_MATCH, which is -1, for
        // anything else.
        return if (match > 0) {
            val fileName = RecordFileProvider.getRecordFilesTempDecryptedPath(context)
            val fileId = getFileIdFromUri(cleanUri)
            val file = File(fileName, fileId)
            // The descriptor is read-only whatever mode the caller passes.
            ParcelFileDescriptor.open(
                file,
                ParcelFileDescriptor.MODE_READ_ONLY
            )
        } else {
            throw UnsupportedOperationException("Unknown uri: $cleanUri")
        }
    }

    override fun insert(uri: Uri, initialValues: ContentValues?): Uri? {
        throw RuntimeException("Operation not supported")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        where: String?,
        whereArgs: Array<String>?
    ): Int {
        throw RuntimeException("Operation not supported")
    }

    override fun delete(uri: Uri, where: String?, whereArgs: Array<String>?): Int {
        throw RuntimeException("Operation not supported")
    }

    private fun getFileRecordRepository(): FileRecordRepository? {
        // A new ManualFileRecordRepositoryDi is built on every call; the result is null when there
        // is no context.
        return context?.let { ManualFileRecordRepositoryDi(it).fileRecordRepository }
    }
}
