/*
 * Implements QrCodeIntentApi by delegating each request to the createIntent factory of the
 * matching activity. Callers of the API can build intents for the scan, upload and
 * enter-secret-key screens without referencing those activity classes.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.upload

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.otpapi.qr.QrCodeIntentApi
import com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyActivity
import com.peldenia.android_apps.keeper.otpimpl.qr.scan.QrCodeScannerActivity
import javax.inject.Inject

class QrCodeIntentImpl @Inject constructor() : QrCodeIntentApi{
    override fun createScanQrCodeIntent(context: Context): Intent {
        return QrCodeScannerActivity.createIntent(context)
    }

    override fun createUploadQrCodeIntent(context: Context): Intent {
        return UploadQrCodeActivity.createIntent(context)
    }

    override fun createEnterOtpSecretKeyIntent(context: Context): Intent {
        return EnterOtpSecretKeyActivity.createIntent(context)
    }
}
