package com.peldenia.android_apps.keeper.otpimpl.qr.upload

/**
 * What the upload screen does next: show the image picker again with a message, or hand on the
 * otpauth URI read from the chosen image.
 */
sealed class UploadQrCodeViewUiEvent {
    data class DisplayImagePicker(val message: String) : UploadQrCodeViewUiEvent()
    data class BarcodeDetected(val value: String) : UploadQrCodeViewUiEvent()
}
