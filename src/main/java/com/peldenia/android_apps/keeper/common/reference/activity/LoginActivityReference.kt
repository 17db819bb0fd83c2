package com.peldenia.android_apps.keeper.common.reference.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.reference.Reference

/**
 * Opens the master-password login screen. The activity class is looked up by name when the
 * companion first loads.
 */
class LoginActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.login.LoginActivity")

        @JvmStatic
        val loginActivityClass: Class<*>
            get() = ACTIVITY_CLASS

        @JvmStatic
        fun launch(context: Context?) = launch(context, true)

        /**
         * Starts login on top of the current task; from a context that is no activity the login
         * screen opens in a new task.
         */
        @JvmStatic
        fun launch(context: Context?, requireBiometricConfirmation: Boolean) {
            context ?: return
            val intent = createIntent(context, requireBiometricConfirmation)
            if (context is Activity) context.startActivityForResult(intent, ActivityRequestCode.LOGIN_ACTIVITY_REQUEST.requestCode)
            else context.startActivity(intent)
        }

        /**
         * The session ended: the screens behind login are closed, so that back leaves the app
         * instead of showing vault data again.
         */
        @JvmStatic
        fun launchFromSessionTimeout(activity: Activity) {
            val intent = createIntent(activity, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }

        private fun createIntent(context: Context, requireBiometricConfirmation: Boolean): Intent =
            Intent(context, ACTIVITY_CLASS).apply {
                LoginActivityParams(requireBiometricConfirmation = requireBiometricConfirmation).putInIntent(this)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
    }
}
