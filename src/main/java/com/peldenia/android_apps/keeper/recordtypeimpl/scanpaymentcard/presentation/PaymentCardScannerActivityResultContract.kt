/*
 * Launches the scanner activity and decodes its result. The Int input is ignored.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class PaymentCardScannerActivityResultContract : ActivityResultContract<Int, ScanPaymentCardResult>() {

    override fun createIntent(context: Context, input: Int): Intent {
        return Intent(context, PaymentCardScannerActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ScanPaymentCardResult {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // An OK result without the extra throws IllegalStateException. With the extra, the
            // Parcelable ScanPaymentCardResult is returned as it is.
            return intent.getParcelableExtra(RESULT_KEY) ?: error("'$RESULT_KEY' extra required")
        } else {
            // Any other result code, or a missing intent, maps to NoResultFound.
            return ScanPaymentCardResult.NoResultFound
        }
    }

    companion object {
        private const val RESULT_KEY = "scan_payment_card_result"

        /**
         * The activity builds its results here, so both sides share RESULT_KEY.
         */
        fun createResultIntent(result: ScanPaymentCardResult) = Intent().apply {
            putExtra(RESULT_KEY, result)
        }
    }

}
