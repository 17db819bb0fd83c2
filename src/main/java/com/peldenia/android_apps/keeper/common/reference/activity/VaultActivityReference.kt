/*
 * Holds the VaultActivity class, loaded by name, and the extra keys and action strings used to
 * build or read intents for it.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

class VaultActivityReference : Reference() {
    companion object {
        @JvmField val ACTIVITY_CLASS : Class<*> = Class.forName("com.peldenia.android_apps.keeper.VaultActivity")
        const val LAUNCH_PAYMENT = "launch_payment_mode"
        const val LAUNCH_PAYMENT_PUSH_ID = "launch_payment_mode_push_id"
        /**
         * Both action names start with the loaded class's fully qualified name, so they exist only
         * if the lookup above succeeds.
         */
        @JvmField val START_EMERGENCY_CHECK = "${ACTIVITY_CLASS.name}.START_EMERGENCY_CHECK"
        @JvmField val UPDATE_EMERGENCY_CHECK_UI = "${ACTIVITY_CLASS.name}.UPDATE_EMERGENCY_CHECK_UI"
        const val EXTRA_BOOL_RUN_EMERGENCY_CHECK = "run_emergency_check"
        const val EXTRA_BOOL_RUN_INTERNET_SYNC = "auto_internet_sync"
    }
}
