/*
 * Produces a preview for a record's file field. For MIME types that RecordFileUtils treats as
 * thumbnail types, it requests the encrypted thumbnail through FilesDownloadApi only if it is not
 * already stored, and stores it through the record file content provider. It then saves the
 * returned key type on the local FileRecord, decodes the thumbnail from the decrypt URI and
 * returns a mutable bitmap. For any other MIME type it returns the icon of an installed activity
 * that can view that type. Every failure path ends in null rather than an exception reaching the
 * caller.
 */
package com.peldenia.android_apps.keeper.recordtype.domain

import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.webkit.URLUtil
import androidx.annotation.VisibleForTesting
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.files.FilesHelper
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.files.RecordFileDownloader
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi
import com.veltalix.proto.Records
import java.io.IOException
import javax.inject.Inject

class FileFieldThumbsLoader @Inject constructor(
    private val application: Application,
    private val filesHelper: FilesHelper,
    private val filesDownloadApi: FilesDownloadApi,
    private val fileRecordRepository: FileRecordRepository,
    private val loginStatus: LoginStatus
) {

    /**
     * The result is a Bitmap for thumbnail types, an icon Drawable for other types, or null. Any
     * IOException raised along either path is caught and turned into null.
     */
    fun loadThumbnail(fileFieldThumbsLoaderParams: FileFieldThumbsLoaderParams): Any? {
        try {
            return if (RecordFileUtils.isThumbType(fileFieldThumbsLoaderParams.mimeType)) {
                val thumbnailFileName = filesHelper.fileUidToThumbFilename(fileFieldThumbsLoaderParams.fileRecordUid)
                // A thumbnail already stored locally skips the network call. Otherwise the
                // download counts as successful only when downloadThumbnail returns a non-null
                // URI.
                val isDownloaded = if (!RecordFileDownloader.alreadyDownloaded(application, thumbnailFileName)) {
                    downloadThumbnail(fileFieldThumbsLoaderParams.fileRecordUid) != null
                } else true

                if (isDownloaded) {
                    // The decrypt URI is built from the linked uid together with the thumbnail
                    // file name, not from the file record uid alone.
                    val decryptFileUri = RecordFileDownloader.getDecryptFileUri(application, thumbnailFileName, fileFieldThumbsLoaderParams.linkedUid)
                    decodeToBitmap(decryptFileUri)
                } else null
            } else {
                // The empty file URI only gives the intent a data part, so activities can be
                // matched by MIME type alone.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        Uri.fromParts("file", "", null),
                        fileFieldThumbsLoaderParams.mimeType
                    )
                }
                val packageManager = application.packageManager

                // The default handler's icon is preferred. When none is chosen, the first activity
                // that matches is used instead.
                packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.let {
                    return it.activityInfo.loadIcon(packageManager)
                }

                val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (activities.isNotEmpty()) {
                    return activities[0].activityInfo.loadIcon(packageManager)
                }
                null
            }
        } catch (e: IOException) {
            return null
        }
    }

    private fun decodeToBitmap(fileUri: Uri): Bitmap? {
        val decodeSource = ImageDecoder.createSource(application.contentResolver, fileUri)
        val bitmap = try {
            ImageDecoder.decodeBitmap(decodeSource)
        } catch (e: ImageDecoder.DecodeException) {
            null
        }
        // A decode failure stays null. A successful decode is copied into a mutable ARGB_8888
        // bitmap.
        return bitmap?.copy(Bitmap.Config.ARGB_8888, true)
    }

    private fun downloadThumbnail(fileUid: String): Uri? {
        when (val result = runFilesDownload(fileUid)) {
            is FilesDownloadApi.FilesDownloadResult.Success -> {
                val fileDownloadData = result.fileDownloadData
                // Only one uid is requested, so an empty list means nothing to fetch, and only the
                // first entry is read.
                if (fileDownloadData.isEmpty()) return null
                fileDownloadData.first().let {
                    // An entry that carries an error status or a malformed URL yields null before
                    // any insert is attempted.
                    if (it.isStatusCodeFgError() || !URLUtil.isValidUrl(it.url))
                        return null

                    val fileName = filesHelper.fileUidToThumbFilename(fileUid)
                    val downloadUri = downloadAlreadyEncryptedFile(it.url, fileName)
                    // The key type is saved even when the insert returned a null URI.
                    saveFileKeyType(it.fileRecordUid, it.fileKeyType)
                    return downloadUri
                }
            }

            is FilesDownloadApi.FilesDownloadResult.Failure -> return null
        }
    }

    private fun downloadAlreadyEncryptedFile(url: String, fileId: String): Uri? {
        // Inserting the source URL and target file name into the encrypted-content provider starts
        // the download. The URI that the insert returns, which may be null, becomes the result.
        val contentValues = ContentValues().apply {
            put("source_http_url", url)
            put("file_id", fileId)
        }

        val uri = RecordFileProvider.getEncryptedContentUri(application)
        return application.contentResolver.insert(uri, contentValues)
    }

    private fun runFilesDownload(fileId: String): FilesDownloadApi.FilesDownloadResult {
        return filesDownloadApi.filesDownload(
            listOf(fileId),
            true
        )
    }

    private fun saveFileKeyType(fileRecordUid: String, fileKeyType: Records.RecordKeyType) {
        getCurrentUserId()?.let { userId ->
            val fileRecord: FileRecord = fileRecordRepository.getFileRecord(userId, fileRecordUid) ?: return
            fileRecordRepository.saveOrUpdateFileRecord(userId, fileRecord.copy(fileKeyType = fileKeyType))
        }
    }

    @VisibleForTesting
    fun getCurrentUserId(): Int? = loginStatus.localUser?.id

    /**
     * Inputs to loadThumbnail: the file uid names the thumbnail, the linked uid is passed along
     * for decryption, and the MIME type chooses which path runs.
     */
    data class FileFieldThumbsLoaderParams (
        val fileRecordUid: String,
        val linkedUid: String,
        val mimeType: String
    )
}
