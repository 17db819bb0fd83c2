/*
 * Loads a thumbnail for a typed-record file. Non-image types get a viewer app's icon. Images are
 * decoded from a locally stored thumbnail, which is downloaded first when it is absent. A download
 * asks FilesDownloadApi for a URL and registers that URL with the encrypted RecordFileProvider
 * through the content resolver. It then stores the returned file key type on the logged-in user's
 * file record. An IOException anywhere in the load gives a null result.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.webkit.URLUtil

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.files.FilesHelper
import com.peldenia.android_apps.keeper.common.files.RecordFileProvider
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileDownloader
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi
import com.veltalix.proto.Records

import java.io.IOException

class TypedRecordFileThumbsLoader(
    private val application: Application,
    private val filesHelper: FilesHelper,
    private val filesDownloadApi: FilesDownloadApi,
    private val fileRecordRepository: FileRecordRepository,
    private val loginStatus: LoginStatus,
    private val preferredApplicationIconLoader: PreferredApplicationIconLoader,
    private val recordFileUtils: RecordFileUtils,
) {
    /**
     * Returns a Drawable, a Bitmap or null, which matches the types KeeperFileThumbnailFetcher
     * accepts.
     */
    fun loadThumbnail(params: TypedRecordFileThumbsLoaderParams): Any? {
        return try {
            when {
                !recordFileUtils.isImageType(params.mimeType) -> {
                    preferredApplicationIconLoader.loadIconForMimeType(params.mimeType)
                }
                else -> {
                    // The local thumbnail name comes from the file record uid, so the existence
                    // check here and the download both use the same name.
                    val fileId = filesHelper.fileUidToThumbFilename(params.fileRecordUid)
                    val isLocalFile = RecordFileDownloader.hasLocalFile(application, fileId)

                    // Short-circuit: the download runs only when no local file exists, and a null
                    // Uri from it means no usable URL was obtained, so no decode is tried.
                    if (isLocalFile || downloadThumbnail(params.fileRecordUid) != null) {
                        val mediaUri =
                            RecordFileDownloader.buildFileUri(application, fileId, params.linkedUid)
                        decodeBitmapFromUri(mediaUri)
                    } else {
                        null
                    }
                }
            }
        } catch (e: IOException) {
            null
        }
    }

    data class TypedRecordFileThumbsLoaderParams(
        val fileRecordUid: String,
        val linkedUid: String,
        val mimeType: String,
    )

    /**
     * Only the first entry of a successful response is used. An error status or an invalid URL
     * gives null, and the key type is updated only after the URL has been inserted.
     */
    private fun downloadThumbnail(fileRecordUid: String): Uri? {
        val result = requestFileDownload(fileRecordUid)
        if (result is FilesDownloadApi.FilesDownloadResult.Success) {
            val response = result.fileDownloadData
            if (response.isNotEmpty()) {
                val data = response.first()
                if (!data.isStatusCodeFgError() && URLUtil.isValidUrl(data.url)) {
                    val fileId = filesHelper.fileUidToThumbFilename(fileRecordUid)
                    val fileHttpPath = insertSourceUrl(data.url, fileId)
                    updateFileKeyType(data.fileRecordUid, data.fileKeyType)
                    return fileHttpPath
                }
            }
        }
        return null
    }

    /**
     * ImageDecoder returns immutable bitmaps and may use a hardware config by default, hence the
     * copy below; a decode failure gives null instead of throwing.
     */
    private fun decodeBitmapFromUri(fileUri: Uri): Bitmap? {
        val source =
            ImageDecoder.createSource(application.contentResolver, fileUri)
        return try {
            ImageDecoder.decodeBitmap(source)
        } catch (e: ImageDecoder.DecodeException) {
            null
        }.run {
            // Copy into a mutable ARGB_8888 bitmap
            this?.copy(Bitmap.Config.ARGB_8888, true)
        }
    }

    private fun insertSourceUrl(
        sourceUrlString: String,
        fileId: String,
    ): Uri? {
        // ContentResolver.insert returns null when no Uri comes back, and downloadThumbnail passes
        // that on as a failed download.
        val fileContentValues =
            ContentValues().apply {
                put("source_http_url", sourceUrlString)
                put("file_id", fileId)
            }
        val contentResolver = application.contentResolver
        return contentResolver.insert(RecordFileProvider.getEncryptedContentUri(application), fileContentValues)
    }

    private fun requestFileDownload(fileId: String): FilesDownloadApi.FilesDownloadResult {
        return filesDownloadApi.filesDownload(
            listOf(fileId),
            true,
        )
    }

    private fun getLocalUserId(): Int? {
        val user: LocalUser = loginStatus.getLocalUser() ?: return null
        return user.id
    }

    private fun updateFileKeyType(
        uid: String,
        recordKeyType: Records.RecordKeyType,
    ) {
        // Does nothing when no user is logged in or when no stored record exists for the uid;
        // otherwise it saves a copy with only fileKeyType changed.
        getLocalUserId()?.let { userId ->
            fileRecordRepository.getFileRecord(userId, uid)?.let { file ->
                fileRecordRepository.saveOrUpdateFileRecord(
                    userId,
                    file.copy(fileKeyType = recordKeyType),
                )
            }
        }
    }
}
