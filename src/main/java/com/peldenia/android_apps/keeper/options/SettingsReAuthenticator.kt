/*
 * Asks the user to confirm their identity again before a settings action goes ahead, through
 * biometrics or the master password dialog. authenticate picks one path: a biometric prompt, the
 * SSO fallback callback, or the master password sequence. The biometric and dialog paths forward
 * success or failure to the caller's onAuthorized or onUnauthorized.
 */
package com.peldenia.android_apps.keeper.options

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthentication
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthenticationFactory
import com.peldenia.android_apps.keeper.loginapi.di.GetMasterPasswordAuthenticationSequenceProvider
import com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class SettingsReAuthenticator(
    private val activity: AppCompatActivity
) {

    /**
     * Biometrics are used when the factory returns an authenticator that can authenticate.
     * Otherwise SSO users get ssoUserBiometricsNotAvailable instead of a master password dialog,
     * and all other users get the dialog.
     */
    fun authenticate(
        ssoUser: Boolean,
        onAuthorized: () -> Unit,
        onUnauthorized: () -> Unit,
        ssoUserBiometricsNotAvailable: () -> Unit
    ) {
        val biometricsAuth = BiometricAuthenticationFactory.createBiometricLogin(activity, true, null)
        if (biometricsAuth != null && biometricsAuth.canAuthenticate()) {
            biometricsAuth.authenticate(
                BiometricAuthenticationCallBack(
                    onAuthorized = onAuthorized,
                    onUnauthorized = onUnauthorized,
                    context = activity.applicationContext
                )
            )
        } else if (ssoUser) {
            ssoUserBiometricsNotAvailable()
        } else {
            showAuthorizationDialog(onAuthorized, onUnauthorized)
        }
    }

    /**
     * The sequence comes from a provider built on the application context, while the dialog itself
     * is requested on the activity.
     */
    private fun showAuthorizationDialog(
        onAuthorized: () -> Unit,
        onUnauthorized: () -> Unit
    ) {
        GetMasterPasswordAuthenticationSequenceProvider(activity.applicationContext)
            .getMasterPasswordAuthenticationSequence()
            .requestAuthenticationWithCallback(activity, object : MasterPasswordAuthenticationDialogSequenceInterface.AuthenticationCallback {
                override fun onAuthenticationSucceeded() {
                    onAuthorized()
                }

                override fun onAuthenticationFailed() {
                    onUnauthorized()
                }
            })
    }

    /**
     * Adapts biometric results to the two caller callbacks; the master password, key and login
     * flag passed on success are ignored.
     */
    class BiometricAuthenticationCallBack(
        private val onAuthorized: () -> Unit,
        private val onUnauthorized: () -> Unit,
        private val context: Context
    ) : BiometricAuthentication.Listener {
        override fun onAuthenticationSuccess(masterPassword: String, biometricKey: ByteArray, isLoginV3: Boolean) {
            onAuthorized()
        }

        /**
         * A failure shows a short error toast, then onUnauthorized runs.
         */
        override fun onAuthenticationFailed() {
            val message = context.getString(R.string.registration_login_error)
            DisplayUtils.makeSecureToast(
                context.applicationContext,
                message,
                Toast.LENGTH_SHORT
            ).show()
            onUnauthorized()
        }
    }
}
