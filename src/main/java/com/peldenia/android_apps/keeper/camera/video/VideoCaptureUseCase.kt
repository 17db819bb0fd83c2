/*
 * Binds a CameraX preview and a video recorder to a lifecycle and records video into a file.
 * rebindUseCase has to run first. It probes the camera for its SDR qualities, picks the requested
 * quality or the lowest supported one, and builds the recorder. It then stores the capture use
 * case in videoCaptureUseCase, which startRecording reads; calling startRecording before that
 * throws, because the lateinit property is still unset. The bound camera is kept so its state
 * observer can be removed later. The active recording is held until stopRecording stops it and
 * clears it.
 */
package com.peldenia.android_apps.keeper.camera.video

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.DynamicRange
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.camera.R
import java.io.File
import java.util.concurrent.Executor

class VideoCaptureUseCase(
    private val context: Context,
    private val mainThreadExecutor: Executor
) {

    lateinit var videoCaptureUseCase: VideoCapture<Recorder>
    private var camera: Camera? = null
    private var recording: Recording? = null
    /**
     * Ordered from lowest to highest, so the first supported entry becomes the default quality.
     */
    private val qualities = listOf(Quality.SD, Quality.HD, Quality.FHD, Quality.UHD)

    /**
     * Asks the recorder's capabilities for this camera which qualities work with standard dynamic
     * range; the set serves the membership checks in rebindUseCase.
     */
    private fun getSupportedQualities(camera: Camera) =
        Recorder.getVideoCapabilities(camera.cameraInfo)
            .getSupportedQualities(DynamicRange.SDR).toSet()

    /**
     * Suspends until the process camera provider is ready. Returns Error when no camera matches
     * the selector or when the camera supports none of the four listed qualities. Otherwise
     * returns Success with the chosen quality and all supported ones. Example: a camera supporting
     * HD and FHD with videoQuality null yields HD as current and a list holding HD and FHD.
     */
    suspend fun rebindUseCase(
        cameraSelector: CameraSelector,
        viewLifecycleOwner: LifecycleOwner,
        surfaceProvider: Preview.SurfaceProvider,
        cameraStateObserver: Observer<CameraState>,
        videoQuality: VideoQuality?
    ): BindingResult {
        val cameraProvider = ProcessCameraProvider.getInstance(context).await()
        if (!cameraProvider.hasCamera(cameraSelector)) {
            return BindingResult.Error(ErrorType.UnavailableCameraSelector)
        }
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(surfaceProvider)
        // Clears all earlier bindings, so the probing bind below is the only one active.
        cameraProvider.unbindAll()
        // Bound without use cases only to query the supported qualities of this camera
        val tempCamera =
            cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector)
        val supportedQualities = getSupportedQualities(tempCamera)
        // Example: supported {FHD, UHD} skips SD and HD and picks FHD; an empty set returns the
        // error here.
        val defaultVideoQuality =
            qualities.firstOrNull { it in supportedQualities }
                ?: return BindingResult.Error(ErrorType.DefaultVideoQualityUnavailableError)
        // A requested quality is taken as given; only a null request falls back to the default.
        val selectedQuality = videoQuality?.quality ?: defaultVideoQuality
        val qualitySelector =
            QualitySelector.from(selectedQuality)
        val recorder = Recorder.Builder().setQualitySelector(qualitySelector).build()
        videoCaptureUseCase = VideoCapture.withOutput(recorder)
        // Drops the probing binding before preview and capture are bound together on the same
        // selector.
        cameraProvider.unbindAll()
        camera =
            cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                videoCaptureUseCase,
                preview
            )
        // Observing with the lifecycle owner detaches the observer automatically when that owner
        // is destroyed; removeCameraStateObserver allows earlier removal.
        camera?.cameraInfo?.cameraState?.observe(viewLifecycleOwner, cameraStateObserver)
        return BindingResult.Success(
            VideoQuality.fromQuality(selectedQuality),
            supportedQualities.map { VideoQuality.fromQuality(it) }.toList()
        )
    }

    fun removeCameraStateObserver(observer: Observer<CameraState>) {
        camera?.cameraInfo?.cameraState?.removeObserver(observer)
    }

    /**
     * Audio is added only if RECORD_AUDIO is granted at the moment of the call; otherwise the file
     * holds video only. Recording events reach captureListener on mainThreadExecutor.
     */
    fun startRecording(outPutFile: File, captureListener: Consumer<VideoRecordEvent>) {
        val hasAudioPermission =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED

        val fileOptions = FileOutputOptions.Builder(outPutFile).build()
        val pendingRecording =
            videoCaptureUseCase.output.prepareRecording(context, fileOptions)
        if (hasAudioPermission) {
            pendingRecording.withAudioEnabled()
        }
        recording = pendingRecording.start(mainThreadExecutor, captureListener)
    }

    /**
     * Does nothing when no recording is held; clearing the reference makes a repeated call
     * harmless.
     */
    fun stopRecording() {
        recording?.let {
            it.stop()
            recording = null
        }
    }

    sealed class BindingResult {
        class Success(
            val currentQuality: VideoQuality,
            val availableVideoQualities: List<VideoQuality>
        ) : BindingResult()

        data class Error(val errorType: ErrorType) : BindingResult()
    }

    sealed class ErrorType {
        data object UnavailableCameraSelector : ErrorType()
        data object DefaultVideoQualityUnavailableError : ErrorType()
    }

    /**
     * Pairs a display string resource with the CameraX quality it stands for.
     */
    sealed class VideoQuality(@StringRes val nameResId: Int, val quality: Quality) {

        data object FHD :
            VideoQuality(R.string.video_quality_fhd, Quality.FHD)

        data object HD : VideoQuality(R.string.video_quality_hd, Quality.HD)

        data object UHD :
            VideoQuality(R.string.video_quality_uhd, Quality.UHD)

        data object SD : VideoQuality(R.string.video_quality_sd, Quality.SD)

        companion object {
            /**
             * Maps CameraX qualities back to the four UI options, so it accepts only the qualities
             * those options cover.
             */
            fun fromQuality(quality: Quality) =
                when (quality) {
                    Quality.SD -> SD
                    Quality.HD -> HD
                    Quality.FHD -> FHD
                    Quality.UHD -> UHD
                    else -> error("invalid quality")
                }
        }
    }
}
