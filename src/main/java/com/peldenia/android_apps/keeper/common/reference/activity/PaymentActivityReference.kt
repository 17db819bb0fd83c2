package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Intent
import com.peldenia.android_apps.keeper.common.reference.Reference

/**
 * The result that a payment screen hands back to the screen that opened it.
 */
class PaymentActivityReference : Reference() {
    class Result(@get:JvmName("updateEmergencyCheckUI") val updateEmergencyCheckUI: Boolean) {
        companion object {
            private const val UPDATE_EMERGENCY_CHECK_UI = "payment_result_update_emergency_check_ui"

            @JvmStatic
            fun createResultIntent(result: Result): Intent =
                Intent().putExtra(UPDATE_EMERGENCY_CHECK_UI, result.updateEmergencyCheckUI)

            @JvmStatic
            fun getResultFromIntent(intent: Intent?): Result =
                Result(intent?.getBooleanExtra(UPDATE_EMERGENCY_CHECK_UI, false) ?: false)
        }
    }
}
