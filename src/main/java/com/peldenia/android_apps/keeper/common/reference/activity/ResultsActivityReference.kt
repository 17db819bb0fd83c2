/*
 * Holds the ResultsActivity class, found by name through reflection, along with the intent extra
 * keys and action names used with it, so callers can refer to the activity without naming its
 * type.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class ResultsActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.ResultsActivity")

        const val EXTRA_BOOL_RUN_INTERNET_SYNC: String = "auto_internet_sync"
        const val EXTRA_BOOL_RUN_EMERGENCY_CHECK: String = "run_emergency_check"


        const val LAUNCH_PAYMENT: String = "launch_payment_mode"
        const val LAUNCH_PAYMENT_PUSH_ID: String = "launch_payment_mode_push_id"

        /**
         * Built from the class name, giving
         * com.peldenia.android_apps.keeper.ResultsActivity.START_EMERGENCY_CHECK.
         */
        @JvmField
        val START_EMERGENCY_CHECK: String = ACTIVITY_CLASS.getName() + ".START_EMERGENCY_CHECK"
        @JvmField
        val UPDATE_EMERGENCY_CHECK_UI: String = ACTIVITY_CLASS.getName() + ".UPDATE_EMERGENCY_CHECK_UI"
    }
}
