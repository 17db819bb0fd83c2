/*
 * Keeps one downloaded video and its last-modified stamp as two files in a subdirectory of the app
 * cache directory, so all instances share the same disk state. cacheVideo writes the bytes and
 * then the stamp, isLastModifiedUpToDate compares a server stamp with the stored one, and clear
 * deletes both files.
 */
package com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model

import android.app.Application
import com.peldenia.android_apps.keeper.utils.IOUtils
import java.io.ByteArrayInputStream
import java.io.File

class BasicVideoCache(private val application: Application) : VideoCache {
    companion object {
        private const val TAG = "BasicVideoCache"
        private const val cacheDirName = "business_video"
        private const val cacheFileName = "businessMovie.mp4"
        private const val lastModifiedFileName = "last_modified"
    }

    override fun isVideoCached(): Boolean {
        val cacheFile = videoFile()
        // A zero-length file counts as not cached, while getCachedVideoPath checks only that the
        // file exists.
        return cacheFile.exists() && cacheFile.length() > 0
    }

    override fun cacheVideo(videoDownload: VideoDownload): Boolean {
        videoDownload.video?.apply {
            // Null or empty bytes write nothing and return false. The stamp is written after the
            // video, so if the video write throws, the previous stamp stays in place.
            if (size != 0) {
                writeVideoToDisk(this)
                writeLastModifiedToDisk(videoDownload.lastModified)
                return true
            }
        }

        return false
    }

    private fun writeVideoToDisk(video: ByteArray) {
        val videoInputStream = ByteArrayInputStream(video)
        val videoFile = videoFile()
        videoFile.outputStream().use {
            IOUtils.copy(videoInputStream, it)
        }
    }

    private fun writeLastModifiedToDisk(lastModified: Long) {
        lastModifiedFile().writeText(lastModified.toString())
    }

    override fun isLastModifiedUpToDate(lastModified: Long): Boolean {
        // Stamps below 1 count as up to date, such as the 0 that DownloadVideoUseCase returns when
        // there is no Last-Modified header.
        if (lastModified < 1L) {
            return true
        }

        val lastModifiedFile = lastModifiedFile()
        if (!lastModifiedFile.exists()) {
            return false
        }
        val storedLastModified = lastModifiedFile.readText()
        // A blank stamp means stale; otherwise the stored text must parse to exactly the given
        // value, so stored "1700" against 1700 is up to date.
        return when {
            storedLastModified.isBlank() -> false
            storedLastModified.toLong() == lastModified -> true
            else -> false
        }
    }

    override fun getCachedVideoPath(): String? {
        val file = videoFile()
        return if (!file.exists()) null else file.absolutePath
    }

    override fun clear() {
        val videoFile = videoFile()
        if (videoFile.exists()) videoFile.delete()

        val lastModifiedFile = lastModifiedFile()
        if (lastModifiedFile.exists()) lastModifiedFile.delete()
    }

    private fun videoFile(): File {
        // Creating the directory on every lookup keeps writes working after the cache directory
        // has been emptied.
        cacheDir().mkdirs()
        return File(cacheDir().absolutePath + File.separator + cacheFileName)
    }

    private fun lastModifiedFile(): File {
        cacheDir().mkdirs()
        return File(cacheDir().absolutePath + File.separator + lastModifiedFileName)
    }

    private fun cacheDir() =
        File(application.cacheDir.absolutePath + File.separator + cacheDirName)
}
