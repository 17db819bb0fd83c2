/*
 * Sets up CameraX for the scanner. startCamera requests the process camera provider
 * asynchronously. Once it is ready on the main thread, the back camera is bound to the lifecycle
 * owner with a preview and an image-analysis use case that feeds frames to the given analyzer on
 * cameraExecutor. The aspect ratio comes from the display size and the rotation from the preview
 * view's display. After clearPreviewView, a provider that arrives later binds nothing.
 * unbindCamera releases use cases only once the provider has arrived.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui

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

internal class PaymentCardScannerDelegate(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private var cameraPreview: PreviewView?,
    private val cameraExecutor: Executor,
    private val analyzer: ImageAnalysis.Analyzer,
    private val displaySize: Size,
) {
    private val appContext = context.applicationContext
    /**
     * Null until the provider future completes, so unbindCamera called earlier does nothing.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null

    fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(appContext)

        cameraProviderFuture.addListener(
            { onCameraProviderReady(cameraProviderFuture) },
            ContextCompat.getMainExecutor(appContext)
        )
    }

    fun unbindCamera() {
        cameraProvider?.unbindAll()
    }

    fun clearPreviewView() {
        cameraPreview = null
    }

    private fun onCameraProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // get() does not block here because the listener runs only after the future has completed.
        cameraProvider = cameraProviderFuture.get()
        if (cameraPreview == null) return
        bindCameraUseCases()
    }

    private fun bindCameraUseCases() {
        val aspectRatio = selectAspectRatio(displaySize.width, displaySize.height)
        val view = cameraPreview ?: return
        // A view not yet attached to a window has no display, so rotation falls back to
        // ROTATION_0.
        val rotation = view.display?.rotation ?: Surface.ROTATION_0

        // onCameraProviderReady sets the provider before calling here, so this check passes on
        // that path.
        val provider = checkNotNull(cameraProvider) { "Camera initialization failed." }

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        preview = Preview.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .build()

        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also {
                it.setAnalyzer(cameraExecutor, analyzer)
            }

        // Earlier bindings are removed first, so repeated startCamera calls replace the use cases
        // instead of stacking them.
        provider.unbindAll()

        try {
            provider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageAnalysis
            )
            // The surface is attached only after a successful bind.
            preview?.setSurfaceProvider(view.surfaceProvider)
        } catch (exc: Exception) {
            // A bind failure is reported; the preview is left without a surface and no frames
            // are analyzed.
            CoroutineGuard.report("Camera binding failed.")
        }
    }

    // Picks the camera aspect ratio closest to the display's.
    private fun selectAspectRatio(width: Int, height: Int): Int {
        // Long side over short side, so orientation does not matter. Example: 1080×2340 gives
        // 2.167, which is 0.389 from 16:9 and 0.833 from 4:3, so RATIO_16_9 wins. 1200×1600 gives
        // 1.333 and picks RATIO_4_3.
        val previewRatio = max(width, height).toDouble() / min(width, height)

        // Equal distances resolve to 4:3.
        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * Throws NullPointerException once clearPreviewView has run.
     */
    private fun requirePreviewView() = cameraPreview!!

    companion object {
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
    }
}
