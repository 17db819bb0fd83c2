/*
 * Checks whether a file on disk holds video by reading its metadata through
 * MediaMetadataRetriever.
 */
package com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model

import android.app.Application
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File

class MediaFileValidator(private val application: Application) {
    fun isValidMediaFile(pathToFile: String): Boolean {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(application, Uri.fromFile(File(pathToFile)))
            // Only the exact value "yes" passes; null metadata yields false.
            val validFile = "yes" == retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
            return validFile
        } finally {
            // Runs even when setDataSource throws, so the retriever is released on every path.
            retriever.release()
        }
    }
}
