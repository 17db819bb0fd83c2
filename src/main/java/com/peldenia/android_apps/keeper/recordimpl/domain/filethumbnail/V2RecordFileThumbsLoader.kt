/*
 * Loads a thumbnail for a v2-record file. Without a thumbnail id it returns a viewer app's icon
 * for the MIME type. Otherwise it reads the thumbnail through RecordFileDownloader, fetching a
 * download URL first when the file is not yet downloaded. In both cases the bitmap is read via
 * MediaStore from the Uri built from the thumbnail id and the record uid, and an IOException gives
 * null.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail

import android.app.Application
import android.provider.MediaStore

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.FileDownloadResponseStatus
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileDownloader

import java.io.IOException

class V2RecordFileThumbsLoader(
    private val application: Application,
    private val preferredApplicationIconLoader: PreferredApplicationIconLoader,
) {
    fun loadThumbnail(params: V2RecordFileThumbsLoaderParams): Any? {
        return try {
            when {
                // isNullOrBlank also smart-casts thumbnailFileId to non-null in the else branch
                // below.
                params.thumbnailFileId.isNullOrBlank() -> {
                    preferredApplicationIconLoader.loadIconForMimeType(params.mimeType)
                }
                else -> {
                    val fileDownloader =
                        RecordFileDownloader(
                            application,
                            null,
                            params.thumbnailFileId,
                            params.recordUid,
                            params.fileName,
                        )
                    // A thumbnail that is already downloaded is read straight from its Uri without
                    // any network call.
                    if (fileDownloader.isDownloaded()) {
                        val mediaUri =
                            RecordFileDownloader.buildFileUri(
                                application,
                                params.thumbnailFileId,
                                params.recordUid,
                            )
                        MediaStore.Images.Media.getBitmap(application.contentResolver, mediaUri)
                    } else {
                        // Any status other than Success gives null; after a success, the same Uri
                        // as in the downloaded case is read.
                        when (fileDownloader.fetchDownloadUrl(true)) {
                            is FileDownloadResponseStatus.Success -> {
                                val mediaUri =
                                    RecordFileDownloader.buildFileUri(
                                        application,
                                        params.thumbnailFileId,
                                        params.recordUid,
                                    )
                                MediaStore.Images.Media.getBitmap(application.contentResolver, mediaUri)
                            }
                            else -> null
                        }
                    }
                }
            }
        } catch (e: IOException) {
            null
        }
    }

    data class V2RecordFileThumbsLoaderParams(
        val thumbnailFileId: String?,
        val recordUid: String,
        val fileName: String,
        val mimeType: String,
    )
}
