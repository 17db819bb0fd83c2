/*
 * Connects CameraX to the preview view and the barcode analyzer. initializeCamera requests the
 * process camera provider. When that future completes on the main executor, the provider is stored
 * and bindCamera builds a back-camera preview and a keep-latest image analysis use case, unbinds
 * any earlier use cases, and binds both to the lifecycle owner. unbindCamera detaches all use
 * cases, and releasePreviewView drops the view so that a later bind returns early.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.scan

import android.content.Context
import android.util.Size
import android.view.Surface
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import guard.CoroutineGuard
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class QrCodeScannerDelegate(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    previewView: PreviewView?,
    private val cameraExecutor: Executor,
    private val barcodeAnalyzer: BarcodeAnalyzer,
    private val displaySize: Size
) {

    private val appContext = context.applicationContext

    private var _previewView: PreviewView? = previewView

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null

    // Obtains the camera provider asynchronously and binds the camera once it is ready.
    fun initializeCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(appContext)
        cameraProviderFuture.addListener(
            { onCameraProviderReady(cameraProviderFuture) },
            ContextCompat.getMainExecutor(appContext)
        )
    }

    // Stores the provider and proceeds with camera binding.
    private fun onCameraProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // The listener runs only after the future is done, so get() does not block here; it throws
        // if the future failed.
        cameraProvider = cameraProviderFuture.get()
        bindCamera()
    }

    // Finds the best aspect ratio depending on screen dimensions.
    private fun selectAspectRatio(width: Int, height: Int): Int {
        // For a 1080x2340 display the ratio is 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so
        // 16:9 is chosen; a 1200x1600 display gives exactly 4:3. A tie picks 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)

        return if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0))
            AspectRatio.RATIO_4_3
        else
            AspectRatio.RATIO_16_9
    }

    // Configures preview and analysis, then attaches them to the lifecycle.
    private fun bindCamera() {
        val aspectRatio = selectAspectRatio(displaySize.width, displaySize.height)

        // When there is no view, binding is skipped and nothing is reported.
        val view = _previewView ?: return
        // display is null while the view is not attached to a window, and ROTATION_0 is assumed in
        // that case.
        val rotation = view.display?.rotation ?: Surface.ROTATION_0

        val provider = cameraProvider ?: run {
            CoroutineGuard.report("Camera initialization failed.")
            return
        }

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        val analysisResolution = Size(1600, 1200)

        preview = Preview.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .setDefaultResolution(analysisResolution)
            .build()

        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .apply {
                setAnalyzer(cameraExecutor, barcodeAnalyzer)
            }

        // Clearing earlier use cases first lets a repeated bind start from an empty set instead of
        // adding to what is already bound.
        provider.unbindAll()

        try {
            provider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageAnalysis
            )

            // The surface provider is attached only after binding succeeds; when binding throws,
            // this step is skipped.
            preview?.setSurfaceProvider(view.surfaceProvider)
        } catch (_: Exception) {
            // Binding failures are reported.
            CoroutineGuard.report("Camera binding failed.")
        }
    }


    fun unbindCamera() {
        // Before the provider is ready this call does nothing.
        cameraProvider?.unbindAll()
    }

    private val previewView: PreviewView
        get() = _previewView!!

    // Drops the view reference.
    fun releasePreviewView() {
        _previewView = null
    }
}
