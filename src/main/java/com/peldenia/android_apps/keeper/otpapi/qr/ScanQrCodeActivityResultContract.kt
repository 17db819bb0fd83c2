/*
 * Launches the intent from QrCodeIntentApi.createScanQrCodeIntent and maps the returned intent to
 * the AddTwoFactorCodeResult stored under the 'scan_qr_code_result' extra.
 */
package com.peldenia.android_apps.keeper.otpapi.qr

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.otpapi.di.QrCodeIntentApiProvider
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import guard.CoroutineGuard

class ScanQrCodeActivityResultContract : ActivityResultContract<Void?, AddTwoFactorCodeResult?>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        return QrCodeIntentApiProvider(context).qrCodeIntentApi.createScanQrCodeIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AddTwoFactorCodeResult? {
        // This check runs before the extras are read, so a null intent gives Canceled even when
        // resultCode reports success.
        if (intent == null) return AddTwoFactorCodeResult.Canceled
        val extras = intent.extras
        if (extras != null) {
            val result = ParcelableUtils.getParcelableCompat(
                extras,
                EXTRA_SCAN_QR_CODE_RESULT,
                AddTwoFactorCodeResult::class.java
            )
            if (result != null) return result
        }
        // Reached when extras are absent or hold no result under the key; null is returned only if
        // this call returns.
        CoroutineGuard.required("'scan_qr_code_result' extra required")
        return null
    }

    companion object {
        private const val EXTRA_SCAN_QR_CODE_RESULT = "scan_qr_code_result"
    }
}
