package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Intent

/**
 * What an account recovery or a forced password change hands back to the screen that opened it.
 */
sealed class RecoveryResult {
    abstract fun addToIntent(intent: Intent)

    data class Success(val username: String, val password: String, val dataKey: ByteArray?) : RecoveryResult() {
        override fun addToIntent(intent: Intent) {
            intent.putExtra(RESULT_TYPE, SUCCESS)
                .putExtra(USERNAME, username)
                .putExtra(PASSWORD, password)
                .putExtra(DATA_KEY, dataKey)
        }
    }

    data class Failure(val message: String?) : RecoveryResult() {
        override fun addToIntent(intent: Intent) {
            intent.putExtra(RESULT_TYPE, FAILURE).putExtra(MESSAGE, message)
        }
    }

    companion object {
        private const val RESULT_TYPE = "recovery_result_type"
        private const val SUCCESS = "success"
        private const val FAILURE = "failure"
        private const val USERNAME = "recovery_result_username"
        private const val PASSWORD = "recovery_result_password"
        private const val DATA_KEY = "recovery_result_data_key"
        private const val MESSAGE = "recovery_result_message"

        @JvmStatic
        fun fromIntent(intent: Intent?): RecoveryResult? = when (intent?.getStringExtra(RESULT_TYPE)) {
            SUCCESS -> Success(
                intent.getStringExtra(USERNAME).orEmpty(),
                intent.getStringExtra(PASSWORD).orEmpty(),
                intent.getByteArrayExtra(DATA_KEY)
            )
            FAILURE -> Failure(intent.getStringExtra(MESSAGE))
            else -> null
        }
    }
}
