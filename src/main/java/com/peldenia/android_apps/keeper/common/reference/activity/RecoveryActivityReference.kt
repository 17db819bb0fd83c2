package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.reference.Reference

class RecoveryActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryActivity")

        /** The extra name that the recovery screens read the account's email from. */
        private const val USERNAME = "username"

        @JvmStatic
        fun createIntent(context: Context, username: String?): Intent =
            Intent(context, ACTIVITY_CLASS).putExtra(USERNAME, username)

        @JvmStatic
        fun getUsername(intent: Intent?): String? = intent?.getStringExtra(USERNAME)

        @JvmStatic
        fun getRecoveryResult(intent: Intent?): RecoveryResult? = RecoveryResult.fromIntent(intent)
    }
}
