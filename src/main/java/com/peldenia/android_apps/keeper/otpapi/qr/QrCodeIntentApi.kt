/*
 * Declares factories that build, from a caller's Context, Intents for scanning a QR code,
 * uploading one, or entering an OTP secret key.
 */
package com.peldenia.android_apps.keeper.otpapi.qr

import android.content.Context
import android.content.Intent

interface QrCodeIntentApi {

    fun createScanQrCodeIntent(context: Context): Intent

    fun createUploadQrCodeIntent(context: Context): Intent

    fun createEnterOtpSecretKeyIntent(context: Context): Intent
}
