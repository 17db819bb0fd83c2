/*
 * Runs the back camera for QR scanning by binding a preview and an image-analysis stream to the
 * given lifecycle owner. setUpCamera fetches the camera provider asynchronously and binds on the
 * main thread once it is ready. Camera frames go to barcodeAnalyzer on cameraExecutor.
 * freezePreview unbinds everything. onDestroyView drops the preview view, so a bind that arrives
 * later does nothing.
 */
package com.peldenia.android_apps.keeper.record.edit.scanqrcode

import android.content.Context
import android.util.Size
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import guard.CoroutineGuard
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class QrCodeScannerDelegate(
    context: Context,
    private val viewLifecycleOwner: LifecycleOwner,
    private var _cameraPreview: PreviewView?,
    private val cameraExecutor: Executor,
    private val barcodeAnalyzer: BarcodeAnalyzer,
    private val displaySize: Size
) {
    private val applicationContext = context.applicationContext

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null

    /**
     * The getter throws if it is read after onDestroyView has cleared the view.
     */
    private val cameraPreview: PreviewView
        get() = _cameraPreview!!

    fun setUpCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(applicationContext)
        // The listener runs on the main executor, so binding and view access happen on the main
        // thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindCameraUseCases()
        }, ContextCompat.getMainExecutor(applicationContext))
    }

    private fun bindCameraUseCases() {
        val screenAspectRatio = aspectRatio(displaySize.width, displaySize.height)
        // If the view was released before the provider arrived, binding is skipped.
        val view = _cameraPreview ?: return
        // The rotation falls back to 0 while the view is not attached to a display.
        val rotation = view.display?.rotation ?: 0

        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .setDefaultResolution(Size(PREVIEW_MAX_WIDTH, PREVIEW_MAX_HEIGHT))
            .build()

        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also {
                it.setAnalyzer(cameraExecutor, barcodeAnalyzer)
            }

        // Unbinding first means a repeated bind replaces the earlier use cases instead of adding
        // to them.
        cameraProvider.unbindAll()

        try {
            cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                preview,
                imageAnalysis
            )
            preview?.setSurfaceProvider(view.surfaceProvider)
        } catch (e: Exception) {
            // Binding failures are reported; the preview stays empty.
            CoroutineGuard.report("Camera binding failed.")
        }
    }

    private fun aspectRatio(width: Int, height: Int): Int {
        // For example, 1080x2340 gives 2.17, which is 0.83 from 4:3 and 0.39 from 16:9, so 16:9 is
        // chosen. One zero side gives Infinity and picks 4:3, while two zero sides give NaN and
        // pick 16:9.
        val previewRatio = max(width, height).toDouble() / min(width, height)

        // A tie goes to 4:3.
        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    fun onDestroyView() {
        // Clearing the reference releases the view and makes any pending bind return early.
        _cameraPreview = null
    }

    fun freezePreview() {
        // Both preview and analysis stop. Only setUpCamera binds them again.
        cameraProvider?.unbindAll()
    }

    companion object {
        private const val PREVIEW_MAX_WIDTH = 1600
        private const val PREVIEW_MAX_HEIGHT = 1200
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
    }
}
