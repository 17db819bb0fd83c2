package com.peldenia.android_apps.keeper.record.edit.scanqrcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.util.ViewEvent

class QrCodeScannerViewModel : ViewModel() {
    private val qrCodeScanDataLive = MutableLiveData<QrCodeScanData>()
    private val cancelRequestLiveData = MutableLiveData<ViewEvent<Any>>()

    fun qrCodeScanDataLiveData(): LiveData<QrCodeScanData> = qrCodeScanDataLive

    fun cancelRequest(): LiveData<ViewEvent<Any>> = cancelRequestLiveData

    /**
     * Non-matching detections leave the last published value unchanged rather than clearing it.
     */
    fun barcodeDetected(barcodeDetection: BarcodeDetection) {
        if (barcodeDetection.rawValue == null) return

        if (isOtpQrCode(barcodeDetection)) {
            qrCodeScanDataLive.value = QrCodeScanData(barcodeDetection.rawValue)
        }
    }

    private fun isOtpQrCode(barcodeDetection: BarcodeDetection): Boolean {
        val rawValue = barcodeDetection.rawValue ?: return false
        return barcodeDetection.format == QR_CODE && appearsToBeOtpAuth(rawValue)
    }

    private fun appearsToBeOtpAuth(input: String?): Boolean =
        (input?.startsWith(otpauthScheme) ?: false)

    fun manuallyEnableCameraPermissionDenied() {
        cancel()
    }

    private fun cancel() {
        cancelRequestLiveData.value = ViewEvent(Any())
    }

    companion object {
        private const val otpauthScheme = "otpauth://"

        // Barcode format code for QR codes
        private const val QR_CODE = 256
    }

    /**
     * Carries just the raw text and numeric format, so the filtering logic does not depend on the
     * scanner library's barcode type.
     */
    data class BarcodeDetection(
        val rawValue: String?,
        val format: Int
    )

}
