/*
 * Resolves the master-password change activity class by name and builds its launch intent. The
 * constants below name the extras that the intent carries.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.common.reference.Reference

import kotlin.jvm.JvmStatic

/**
 * Lookup utility for the
 * [com.peldenia.android_apps.keeper.login.ChangeMasterPasswordActivity]
 */
class ChangeMasterPasswordActivityReference : Reference() {
    companion object {
        /**
         * These keys must match the ones the target activity reads back from its intent.
         */
        const val REGISTRATION_IN_PROGRESS = "REGISTRATION_IN_PROGRESS"
        const val ENCODED_ENCRYPTION_PARAMS_KEY = "encryption_params"
        const val CHANGE_TYPE = "change_type"
        const val BIOMETRIC_LOGIN = "biometric_login"

        @JvmStatic
        fun createIntent(
            context: Context,
            encodedEncryptionParams: ByteArray,
            registrationInProgress: Boolean,
            changeType: ChangeType,
            biometricLogin: Boolean
        ): Intent {
            return Intent(context, ACTIVITY_CLASS).apply {
                putExtra(REGISTRATION_IN_PROGRESS, registrationInProgress)
                // The enum is passed through the Serializable overload of putExtra, so the reader
                // must fetch it as a serializable extra.
                putExtra(CHANGE_TYPE, changeType)
                // The encryption parameters travel as raw bytes under their own key.
                putExtra(ENCODED_ENCRYPTION_PARAMS_KEY, encodedEncryptionParams)
                putExtra(BIOMETRIC_LOGIN, biometricLogin)

                // Without an activity context, there is no task to join, so the activity starts in
                // a new task. CLEAR_TASK removes whatever that task already held.
                if (context !is AppCompatActivity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }

            }
        }

        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("$BASE_PACKAGE_NAME.login.ChangeMasterPasswordActivity")
    }

    /**
     * Gives the reason for the change: an expired or an invalid password.
     */
    enum class ChangeType {
        EXPIRED, INVALID
    }
}
