/*
 * Runs ML Kit barcode scanning on a bitmap and reports one of two results through a callback that
 * runs on the injected executor. The result is either the first decoded value that starts with the
 * otpauth scheme, or a not-found result. A failed scan is reported the same way as a scan that
 * finds no match. The scanner is created once per instance and is released by close.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.upload

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.concurrent.Executor

class QrBarcodeAnalyzer(
    private val executor: Executor
) {

    companion object {
        private fun <T> invokeCallback(callback: (T) -> Unit, value: T) {
            callback.invoke(value)
        }

        private fun analyzeBarcodes(
            barcodeAnalyzer: QrBarcodeAnalyzer,
            onBarcodeListener: (AnalyzeImageResult) -> Unit,
            barcodes: List<Barcode>
        ) {
            // Barcodes with no raw value are dropped, and the first remaining value in list order
            // that passes isOtpAuthUri wins. For example, a web URL followed by an otpauth value
            // yields the otpauth one.
            barcodes.mapNotNull {
                it.rawValue
            }.firstOrNull {
                barcodeAnalyzer.isOtpAuthUri(it)
            }?.let {
                onBarcodeListener(AnalyzeImageResult.OtpAuthBarcode(it))
                return
            } ?: onBarcodeListener(AnalyzeImageResult.NoOtpAuthBarcodeFound)
        }
    }
    private val scanner: BarcodeScanner

    init {
        val barcodeOptions = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(0)
            .build()

        scanner = BarcodeScanning.getClient(barcodeOptions)
    }

    sealed class AnalyzeImageResult {
        data class OtpAuthBarcode(val rawValue: String) : AnalyzeImageResult()

        data object NoOtpAuthBarcodeFound : AnalyzeImageResult()
    }

    /**
     * The listener runs later, on the executor, once the scan task succeeds or fails, not inside
     * this call.
     */
    fun analyzeImage(image: Bitmap, onBarcodeReceivedListener: (AnalyzeImageResult) -> Unit) {
        scanner.process(image, 0)
            .addOnSuccessListener(executor) { barcodes ->
                invokeCallback(
                    { analyzeBarcodes(this, onBarcodeReceivedListener, it) },
                    barcodes
                )
            }
            .addOnFailureListener(executor) { _ ->
                invokeCallback(onBarcodeReceivedListener, AnalyzeImageResult.NoOtpAuthBarcodeFound)
            }
    }

    fun isOtpAuthUri(input: String): Boolean {
        return input.startsWith("otpauth://")
    }

    fun close() {
        scanner.close()
    }
}
