/*
 * Launches the scanner activity and turns its reply into a ScanPaymentCardResult; the Int input
 * plays no part in the intent. A reply counts only when its code is RESULT_OK and an intent is
 * present; otherwise it becomes NoResultFound.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class PaymentCardScannerActivityResultContract :
    ActivityResultContract<Int, ScanPaymentCardResult>() {

    override fun createIntent(context: Context, input: Int): Intent {
        return Intent(context, PaymentCardScannerActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ScanPaymentCardResult {
        return if (resultCode != Activity.RESULT_OK || intent == null) {
            ScanPaymentCardResult.NoResultFound
        } else {
            // An OK reply whose intent lacks the extra throws IllegalStateException instead of
            // returning NoResultFound.
            checkNotNull(
                value = intent.getParcelableExtra<ScanPaymentCardResult>(EXTRA_SCAN_PAYMENT_CARD_RESULT)
            ) { "'$EXTRA_SCAN_PAYMENT_CARD_RESULT' extra required" }
        }
    }

    companion object {
        private const val EXTRA_SCAN_PAYMENT_CARD_RESULT = "scan_payment_card_result"

        /**
         * Writes under the same key that parseResult reads back.
         */
        fun createResultIntent(result: ScanPaymentCardResult): Intent {
            return Intent().apply {
                putExtra(EXTRA_SCAN_PAYMENT_CARD_RESULT, result)
            }
        }
    }
}
