/*
 * Launches the intent built by QrCodeIntentApi.createEnterOtpSecretKeyIntent and turns the
 * returned intent into the AddTwoFactorCodeResult stored under its 'enter_otp_secret_result'
 * extra.
 */
package com.peldenia.android_apps.keeper.otpapi.qr

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.otpapi.di.QrCodeIntentApiProvider
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import guard.CoroutineGuard

class EnterOtpSecretKeyActivityResultContract : ActivityResultContract<Void?, AddTwoFactorCodeResult?>() {

    /**
     * A new provider is created on each launch, so the QrCodeIntentApi is looked up from the
     * application each time.
     */
    override fun createIntent(context: Context, input: Void?): Intent {
        return QrCodeIntentApiProvider(context).qrCodeIntentApi.createEnterOtpSecretKeyIntent(context)
    }

    /**
     * resultCode is never read. A missing intent means Canceled whatever the code, and an intent
     * without the extra yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): AddTwoFactorCodeResult? {
        if (intent == null) return AddTwoFactorCodeResult.Canceled
        val extras = intent.extras
        if (extras != null) {
            val result = ParcelableUtils.getParcelableCompat(
                extras,
                EXTRA_ENTER_OTP_SECRET_RESULT,
                AddTwoFactorCodeResult::class.java
            )
            if (result != null) return result
        }
        CoroutineGuard.required("'enter_otp_secret_result' extra required")
        return null
    }

    companion object {
        private const val EXTRA_ENTER_OTP_SECRET_RESULT = "enter_otp_secret_result"
    }
}
