/*
 * Binds the back camera's preview and frame analysis to a lifecycle owner through CameraX.
 * setUpCamera fetches the process camera provider asynchronously. Once it is ready on the main
 * thread, it builds a preview at the display's nearer aspect ratio and an analysis use case that
 * feeds frames to the supplied analyzer on the given executor. onDestroyView drops the preview
 * view so that a provider arriving late skips binding, and freezePreview unbinds every use case.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation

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
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PaymentCardScannerDelegate(
    context: Context,
    private val viewLifecycleOwner: LifecycleOwner,
    private var _cameraPreview: PreviewView?,
    private val cameraExecutor: Executor,
    private val analyzer: ImageAnalysis.Analyzer,
    private val displaySize: Size
) {

    private val applicationContext = context.applicationContext
    private var cameraProvider: ProcessCameraProvider? = null
    private lateinit var preview: Preview
    private val cameraPreview
        get() = _cameraPreview!!

    fun setUpCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(applicationContext)
        cameraProviderFuture.addListener(
            {
                cameraProvider = cameraProviderFuture.get()
                // The view may have been destroyed while the provider future was pending, and
                // binding now would throw on the null preview.
                if (_cameraPreview == null) return@addListener
                bindCameraUseCases()
            },
            ContextCompat.getMainExecutor(applicationContext)
        )
    }

    private fun bindCameraUseCases() {
        val aspectRatio = aspectRatio(displaySize.width, displaySize.height)

        // Falls back to rotation 0 when the preview is not attached to a display.
        val rotation = cameraPreview.display?.rotation ?: 0

        val cameraProvider = this.cameraProvider
            ?: throw IllegalStateException("Camera initialization failed.")

        val cameraSelector =
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        preview = Preview.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .build()

        // Only the newest frame reaches the analyzer, and frames that arrive while it is busy are
        // dropped.
        val imageAnalysis = ImageAnalysis.Builder()
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also {
                it.setAnalyzer(cameraExecutor, analyzer)
            }

        // setUpCamera can run more than once for the same provider, so earlier use cases are
        // cleared before binding again.
        cameraProvider.unbindAll()

        try {
            cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                preview,
                imageAnalysis,
            )
            preview.setSurfaceProvider(cameraPreview.surfaceProvider)
        } catch (exc: Exception) {
            // Binding failures are ignored.
        }
    }

    /**
     * Picks the ratio nearest to the long-to-short side ratio, with ties going to 4:3. For
     * example, 1080x2340 gives 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so 16:9 is chosen.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    fun onDestroyView() {
        this._cameraPreview = null
    }

    fun freezePreview() {
        // Does nothing until the provider future has completed.
        cameraProvider?.unbindAll()
    }


    companion object {
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0

    }
}
