/*
 * Runs each camera frame through an ML Kit scanner restricted to QR codes and passes every decoded
 * code to the listener. CameraX calls analyze once per frame. The frame's media image is wrapped
 * with its rotation and processed asynchronously, and detections are delivered on the success
 * executor, which is the main thread by default. The frame proxy is closed only when the task
 * completes, whether it succeeded or failed, and close() releases the scanner.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.scan

import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executor

internal class BarcodeAnalyzer(
    private val barcodeListener: (QrCodeScannerViewModel.BarcodeDetection) -> Unit,
    private val successExecutor: Executor = TaskExecutors.MAIN_THREAD
) : ImageAnalysis.Analyzer {
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
    )

    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // A proxy without an image is closed at once, because an unclosed proxy holds its frame
        // and blocks later frames from arriving.
        if (mediaImage == null) {
            imageProxy.close()
            return
        }

        val image = toInputImage(mediaImage, imageProxy)
        val onSuccess: (List<Barcode>) -> Unit = { emitDetections(it) }
        scanner.process(image)
            .addOnSuccessListener(successExecutor, onSuccess)
            .addOnCompleteListener { completedTask ->
                closeProxyOnComplete(imageProxy, completedTask)
            }
    }

    private fun emitDetections(barcodes: List<Barcode>) {
        // An empty list emits nothing, and several codes found in one frame produce one callback
        // each.
        for (barcode in barcodes) {
            barcodeListener(barcode.toBarcodeDetection())
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun closeProxyOnComplete(proxy: ImageProxy, task: Task<*>) {
        proxy.close()
    }

    fun close() {
        scanner.close()
    }

    private fun Barcode.toBarcodeDetection(): QrCodeScannerViewModel.BarcodeDetection {
        // rawValue is nullable in ML Kit and is passed on as it is.
        return QrCodeScannerViewModel.BarcodeDetection(rawValue, format)
    }

    private fun toInputImage(image: Image, imageProxy: ImageProxy): InputImage {
        return InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
    }
}
