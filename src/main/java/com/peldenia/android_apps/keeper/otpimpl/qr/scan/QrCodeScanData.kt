package com.peldenia.android_apps.keeper.otpimpl.qr.scan

/**
 * The text read from a scanned QR code: an otpauth:// URI when the code is a TOTP code.
 */
data class QrCodeScanData(val qrCode: String) {
    val otpAuthUri: String get() = qrCode
}
