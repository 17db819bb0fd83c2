/*
 * Launches the intent from QrCodeIntentApi.createUploadQrCodeIntent and converts the returned
 * intent into the AddTwoFactorCodeResult found under the 'upload_qr_code_result' extra.
 */
package com.peldenia.android_apps.keeper.otpapi.qr

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.otpapi.di.QrCodeIntentApiProvider
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import guard.CoroutineGuard

class UploadQrCodeActivityResultContract : ActivityResultContract<Void?, AddTwoFactorCodeResult?>() {

    /**
     * The Void? input is ignored, and everything the intent carries comes from the application's
     * QrCodeIntentApi.
     */
    override fun createIntent(context: Context, input: Void?): Intent {
        return QrCodeIntentApiProvider(context).qrCodeIntentApi.createUploadQrCodeIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AddTwoFactorCodeResult? {
        if (intent == null) return AddTwoFactorCodeResult.Canceled
        val extras = intent.extras
        if (extras != null) {
            val result = ParcelableUtils.getParcelableCompat(
                extras,
                EXTRA_UPLOAD_QR_CODE_RESULT,
                AddTwoFactorCodeResult::class.java
            )
            // For example, an extra holding QrCodeUploaded(otpAuthStr) is returned directly, so
            // the caller sees that variant rather than Canceled.
            if (result != null) return result
        }
        CoroutineGuard.required("'upload_qr_code_result' extra required")
        return null
    }

    companion object {
        private const val EXTRA_UPLOAD_QR_CODE_RESULT = "upload_qr_code_result"
    }
}
