/*
 * Contract for storing one downloaded video with a last-modified stamp and checking its freshness.
 */
package com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model

interface VideoCache {
    fun isVideoCached(): Boolean
    fun cacheVideo(videoDownload: VideoDownload): Boolean
    fun isLastModifiedUpToDate(lastModified: Long): Boolean
    fun getCachedVideoPath(): String?
    fun clear()
}
