/*
 * Builds the Intent that opens ChangeLocalMasterPasswordActivity, carrying the local master
 * password and the encrypted login token as extras.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation.ChangeLocalMasterPasswordActivity
import com.peldenia.android_apps.keeper.common.reference.Reference

abstract class ChangeLocalMasterPasswordActivityReference : Reference() {

    companion object {

        val activityClass: Class<*> = ChangeLocalMasterPasswordActivity::class.java

        fun createIntent(
            context: Context,
            localMasterPassword: String,
            encryptedLoginToken: ByteArray
        ): Intent {
            val intent = Intent(context, activityClass)

            // The extra keys are plain strings, so any code reading this Intent must use exactly
            // these names.
            intent.putExtra("encrypted_login_token", encryptedLoginToken)
            intent.putExtra("local_master_password", localMasterPassword)

            // When the context is not an AppCompatActivity, such as an application context,
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity.
            // FLAG_ACTIVITY_CLEAR_TASK also clears that task's existing activities.
            if (context !is AppCompatActivity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            return intent
        }
    }
}
