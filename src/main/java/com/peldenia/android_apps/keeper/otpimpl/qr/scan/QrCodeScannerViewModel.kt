package com.peldenia.android_apps.keeper.otpimpl.qr.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.utilsui.ViewEvent

class QrCodeScannerViewModel: ViewModel() {

    data class BarcodeDetection(
        val rawValue: String?,
        val format: Int,
    )

    private val _scanData = MutableLiveData<QrCodeScanData>()
    val scanData: LiveData<QrCodeScanData> get() = _scanData

    /**
     * Each event wraps a fresh Any, so consecutive requests are distinct values.
     */
    private val _manualPermissionEvents = MutableLiveData<ViewEvent<Any>>()
    val manualPermissionEvents: LiveData<ViewEvent<Any>> get() = _manualPermissionEvents

    fun onBarcodeDetected(barcodeDetection: BarcodeDetection) {
        if (barcodeDetection.rawValue == null) {
            return
        }
        if(isValidDetection(barcodeDetection)) {
            // Uses setValue, so this must run on the main thread.
            _scanData.value = QrCodeScanData(barcodeDetection.rawValue)
        }
    }

    fun requestManualPermission() {
        emitManualPermissionEvent()
    }

    private fun emitManualPermissionEvent() {
        _manualPermissionEvents.value = ViewEvent(Any())
    }

    fun isOtpAuthUri(detectedUri: String?): Boolean {
        return detectedUri != null && detectedUri.startsWith("otpauth://")
    }

    fun isValidDetection(detectedUri: BarcodeDetection): Boolean {
        return detectedUri.rawValue?.let {
            // 256 is the QR code barcode format
            detectedUri.format == 256 && isOtpAuthUri(it)
        } ?: false
    }
}
