/*
 * Supplies the business video to the UI through LiveData, using a validated local copy when there
 * is one and otherwise a streaming URL while a background download fills the cache.
 * getBusinessVideo triggers initVideo. initVideo checks the cache on the IO context, comparing the
 * stored last-modified value with the server's. It then emits Cached, NotCached or
 * NoNetworkConnection and, when online and not using the cached copy, starts
 * downloadAndCacheVideo. forceReload clears the cache and retries the download a limited number of
 * times. The retry counter and the running download job are shared state across these calls.
 */
package com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.presentation

import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model.DownloadVideoUseCase
import com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model.MediaFileValidator
import com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model.VideoCache
import com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model.VideoDownload
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

class ProtectYourBusinessViewModel(
    private val cache: VideoCache,
    val downloadVideoUseCase: DownloadVideoUseCase,
    videoUrlPath: String,
    private val networkStatus: NetworkStatus,
    private val mediaFileValidator: MediaFileValidator,
    contextProvider: CoroutineContextProvider,
    hostProvider: HostProvider
) : ViewModel() {

    companion object {
        private const val TAG = "ProtectYourBusinessViewModel"
        private const val maxForceReloadAttempts = 5
    }

    /**
     * The slash is added only when the path lacks one, so "videos/a.mp4" and "/videos/a.mp4" both
     * become the host followed by "/videos/a.mp4".
     */
    val regionSpecificVideoUrl = if (videoUrlPath.startsWith("/")) {
        hostProvider.veltaLix() + videoUrlPath
    } else {
        hostProvider.veltaLix() + "/" + videoUrlPath
    }

    /**
     * Reset to 0 when a valid cached video is shown, so the reload limit applies only to
     * consecutive reloads made without a good cached file.
     */
    private var forceVideoReloadCount = 0
    /**
     * Kept so that a second download is not started while one is still active.
     */
    private var downloadAndCacheJob: Job? = null
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private val video = MutableLiveData<BusinessVideoResult>()

    sealed class BusinessVideoResult {
        data class Cached(val filePath: String) : BusinessVideoResult()
        data class NotCached(val videoUri: Uri) : BusinessVideoResult()
        object NoNetworkConnection : BusinessVideoResult()
        object Error : BusinessVideoResult()
    }

    fun getBusinessVideo(): LiveData<BusinessVideoResult> {
        initializeVideoIfNecessary()
        return video
    }

    /**
     * A Cached result is kept as is. Any other earlier result (NotCached, NoNetworkConnection or
     * Error) is recomputed, so a returning observer gets a fresh cache and network check.
     */
    private fun initializeVideoIfNecessary() {
        val videoResult = video.value
        if (videoResult == null) {
            initVideo()
        } else if (videoResult !is BusinessVideoResult.Cached) {
            video.value = null // Signal every new subscriber nulls first
            initVideo()
        }
    }

    fun forceReload() {
        // After maxForceReloadAttempts calls (5), further calls do nothing until a valid cached
        // video resets the counter.
        if (forceVideoReloadCount < maxForceReloadAttempts) {
            forceVideoReloadCount += 1
            video.value = null // Signal every new subscriber nulls first
            cache.clear()
            downloadAndCacheVideo()
        }
    }

    fun filePathToUri(filePath: String): Uri {
        return Uri.fromFile(File(filePath))
    }

    /**
     * Launched on main so the LiveData value setters run on the main thread, while
     * videoCacheStatus suspends onto the IO context.
     */
    private fun initVideo(): Job = coroutineHelper.launchOnMain {
        when (val videoStatus = videoCacheStatus()) {
            is VideoStatus.Cached -> {
                if (mediaFileValidator.isValidMediaFile(videoStatus.filePath)) {
                    forceVideoReloadCount = 0 // We have our cached master video
                    video.value = BusinessVideoResult.Cached(videoStatus.filePath)
                } else {
                    // We have a corrupt video, clear the cache and download again
                    cache.clear()
                    if (networkStatus.isOnline()) {
                        // The streaming URI is emitted before the download starts, so playback
                        // need not wait for the cache.
                        video.value = BusinessVideoResult.NotCached(Uri.parse(regionSpecificVideoUrl))
                        downloadAndCacheVideo()
                    } else {
                        video.value = BusinessVideoResult.NoNetworkConnection
                    }
                }
            }
            else -> {
                if (networkStatus.isOnline()) {
                    video.value = BusinessVideoResult.NotCached(Uri.parse(regionSpecificVideoUrl))
                    downloadAndCacheVideo()
                } else {
                    video.value = BusinessVideoResult.NoNetworkConnection
                }
            }
        }
    }

    private fun downloadAndCacheVideo() {
        // A null job counts as not active through the != true check, so the first call always
        // proceeds when online.
        if (networkStatus.isOnline() && downloadAndCacheJob?.isActive != true) {
            downloadAndCacheJob = coroutineHelper.launchOnMain {
                coroutineHelper.ioContext {
                    val download = downloadVideoUseCase.downloadVideo(regionSpecificVideoUrl)
                    // Checked after the blocking download so that a job cancelled meanwhile does
                    // not write into the cache.
                    if (!isActive) return@ioContext
                    cacheResult(download)
                }
            }
        }
    }

    @WorkerThread
    private suspend fun videoCacheStatus() = coroutineHelper.ioContext {
        if (cache.isVideoCached()) {
            val filePath =
                cache.getCachedVideoPath() ?: return@ioContext VideoStatus.NotCached
            val lastModified = downloadVideoUseCase.getLastModified(regionSpecificVideoUrl)

            when {
                // Non-positive server values are ignored, so the existing copy is kept when no
                // usable last-modified is returned.
                isValidLastModified(lastModified) && !cache.isLastModifiedUpToDate(lastModified) -> VideoStatus.Stale
                else -> VideoStatus.Cached(filePath)
            }
        } else {
            VideoStatus.NotCached
        }
    }

    @WorkerThread
    @VisibleForTesting
    internal fun cacheResult(videoDownload: VideoDownload): BusinessVideoResult {
        // A download without a video body gives Error and leaves the cache untouched. After
        // cacheVideo, the path is read back to confirm the write before Cached is returned.
        return if (videoDownload.video == null) {
            BusinessVideoResult.Error
        } else {
            cache.cacheVideo(videoDownload)
            if (cache.isVideoCached() && cache.getCachedVideoPath() != null) {
                BusinessVideoResult.Cached(cache.getCachedVideoPath()!!)
            } else {
                BusinessVideoResult.Error
            }
        }
    }

    /**
     * Both a null path and a path to a missing file give false.
     */
    fun fileExists(filePath: String?): Boolean = filePath?.let { File(it).exists() } ?: false

    fun getNonCachedVideoUri(): Uri = Uri.parse(regionSpecificVideoUrl)

    private fun isValidLastModified(lastModified: Long): Boolean = lastModified > 0L

    // region StateTransforms
    private sealed class VideoStatus {
        /**
         * Stale carries no path. initVideo's else branch handles it like NotCached, streaming the
         * URL and downloading again without clearing the cache first.
         */
        object NotCached : VideoStatus()
        data class Cached(val filePath: String) : VideoStatus()
        object Stale : VideoStatus()
    }
    // endregion StateTransforms
}
