/*
 * Registers application-wide activity lifecycle callbacks in which only resume does anything: each
 * resumed FragmentActivity triggers a biometric check. The check asks
 * BiometricAuthenticationFactory for a biometric login. When none can be built and the helper
 * reports V3 keys with biometric authentication enabled, the check disables biometrics. It then
 * logs out any active session through the shared LoginStatus.INSTANCE and restarts the app.
 */
package com.peldenia.android_apps.keeper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.biometric.BiometricHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthenticationFactory

class KeeperActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // A resumed activity that is not a FragmentActivity is left alone.
        if (activity is FragmentActivity) {
            checkBiometricLogin(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    private fun checkBiometricLogin(activity: FragmentActivity) {
        // Biometric login can no longer be set up: turn it off and leave the session.
        if (BiometricAuthenticationFactory.createBiometricLogin(activity, false, null) == null) {
            val biometricHelper = BiometricHelper.create(activity)
            val isBiometricLoginEnabled = biometricHelper.isBiometricAuthenticationEnabled()
            // Both conditions must hold, so a device without V3 keys, or with biometrics already
            // off, is left untouched even when no login can be built.
            if (biometricHelper.hasV3BiometricKeys() && isBiometricLoginEnabled) {
                // The disable is only started here, and nothing below waits for it to finish
                // before logging out and restarting.
                biometricHelper.disableBiometricAuthenticationAsync()
                if (LoginStatus.INSTANCE.isLoggedIn()) {
                    LoginStatus.INSTANCE.logout(activity)
                }
                // The restart runs whether or not a session was logged in.
                EncryptionExceptionUtils.restartApp(activity)
            }
        }
    }
}
