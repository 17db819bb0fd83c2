/*
 * Feeds CameraX analysis frames into an ML Kit scanner limited to QR codes and passes each barcode
 * found to a listener. Each frame is closed either at once when it has no media image or after
 * scanning finishes, whether or not scanning succeeded. Results reach the listener on the given
 * executor, the main thread by default, and close releases the scanner.
 */
package com.peldenia.android_apps.keeper.record.edit.scanqrcode

import android.media.Image

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

import java.util.concurrent.Executor

class BarcodeAnalyzer(
    private val onBarcodeReceivedListener: (QrCodeScannerViewModel.BarcodeDetection) -> Unit,
    private val onSuccessExecutor: Executor = TaskExecutors.MAIN_THREAD
) : ImageAnalysis.Analyzer {

    private val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
    )

    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // Closing here matters because CameraX holds back further frames until the current
        // ImageProxy is closed.
        if (mediaImage == null) {
            imageProxy.close()
            return
        }

        val inputImage = toInputImage(mediaImage, imageProxy)

        barcodeScanner.process(inputImage)
            .addOnSuccessListener(onSuccessExecutor) { barcodes ->
                for (barcode in barcodes) {
                    onBarcodeReceivedListener(barcode.toBarcodeDetection())
                }
            }
            .addOnCompleteListener {
                imageProxy.close()
            }
    }

    fun close() {
        barcodeScanner.close()
    }

    private fun toInputImage(mediaImage: Image, imageProxy: ImageProxy): InputImage =
        InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

    private fun Barcode.toBarcodeDetection() =
        QrCodeScannerViewModel.BarcodeDetection(rawValue, format)
}
