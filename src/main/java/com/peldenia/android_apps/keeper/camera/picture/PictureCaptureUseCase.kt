/*
 * Binds a CameraX preview and a still-capture use case to a lifecycle owner, then saves pictures
 * to files. rebindUseCase must succeed before takePicture is called, because it assigns
 * imageCapture and stores the bound Camera that removeCameraStateObserver uses to detach the state
 * observer. A selector with no matching camera is reported through the sealed BindingResult rather
 * than an exception. The executor passed in runs capture work and callbacks, and shutdownExecutor
 * stops it, so it belongs after the last capture.
 */
package com.peldenia.android_apps.keeper.camera.picture

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.io.File
import java.util.concurrent.ExecutorService

class PictureCaptureUseCase(
    private val context: Context,
    private val cameraExecutor: ExecutorService
) {

    /**
     * Null until a bind succeeds; while it is null, removeCameraStateObserver does nothing.
     */
    private var camera: Camera? = null
    /**
     * Assigned only on the success path of rebindUseCase, so calling takePicture earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageCapture: ImageCapture

    sealed class BindingResult {
        data object Success : BindingResult()
        data class Error(
            val errorType: ErrorType
        ) : BindingResult()
    }

    sealed class ErrorType {
        data object UnavailableCameraSelector : ErrorType()
    }

    /**
     * Suspends until the camera provider is available, then binds the preview and the
     * image capture use cases to the given lifecycle and observes the camera state.
     */
    suspend fun rebindUseCase(
        cameraSelector: CameraSelector,
        surfaceProvider: Preview.SurfaceProvider,
        viewLifecycleOwner: LifecycleOwner,
        cameraStateObserver: Observer<CameraState>
    ): BindingResult {
        val cameraProvider = ProcessCameraProvider.getInstance(context).await()

        // A missing camera returns Error without unbinding, so whatever was bound before stays
        // bound.
        return if (cameraProvider.hasCamera(cameraSelector)) {
            val cameraPreview = Preview.Builder().build().also {
                it.setSurfaceProvider(surfaceProvider)
            }

            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build()

            // Clears use cases bound by an earlier call, for example when switching from the back
            // selector to the front one, before binding the new pair.
            cameraProvider.unbindAll()

            camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, cameraPreview, imageCapture)
            // The observer is tied to viewLifecycleOwner, so LiveData drops it automatically when
            // that owner is destroyed.
            camera?.cameraInfo?.cameraState?.observe(viewLifecycleOwner, cameraStateObserver)

            BindingResult.Success
        } else {
            BindingResult.Error(ErrorType.UnavailableCameraSelector)
        }
    }

    fun removeCameraStateObserver(observer: Observer<CameraState>) {
        camera?.cameraInfo?.cameraState?.removeObserver(observer)
    }

    fun shutdownExecutor() {
        cameraExecutor.shutdown()
    }

    fun takePicture(
        outputFile: File,
        captureListener: ImageCapture.OnImageSavedCallback
    ) {
        val imageCaptureOutput = ImageCapture.OutputFileOptions.Builder(outputFile)
            .build()

        // The file write and the captureListener callbacks run on cameraExecutor, not on the main
        // thread.
        imageCapture.takePicture(
            imageCaptureOutput,
            cameraExecutor,
            captureListener
        )
    }
}
