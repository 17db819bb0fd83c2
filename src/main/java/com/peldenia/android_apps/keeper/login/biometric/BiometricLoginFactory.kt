/*
 * Builds a biometric login for a fragment, or returns null when biometrics can't be used.
 * BiometricHelper first checks that biometrics are set up, enabled and allowed. The Android
 * implementation is then built and kept only if its own canLogin check passes. In every null case,
 * the stored biometric authentication is removed before returning.
 */
package com.peldenia.android_apps.keeper.login.biometric

import android.content.Context

import androidx.fragment.app.Fragment

import com.peldenia.android_apps.keeper.common.biometric.BiometricHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.login.biometric.android.AndroidBiometricLogin

class BiometricLoginFactory {

    companion object {

        @JvmStatic
        fun createBiometricLogin(
            context: Context,
            fragment: Fragment,
            requireBiometricConfirmation: Boolean
        ): BiometricLogin? {
            val biometricHelper = BiometricHelper.create(context.applicationContext)
            val settings = Settings(Database.getDB(context), EncrypterFactory.INSTANCE)

            // The checks short-circuit, so the first failure alone is enough to clear biometric
            // auth and give up.
            if (!biometricHelper.isBiometricSetup(context) ||
                !biometricHelper.isBiometricAuthenticationEnabled() ||
                !biometricHelper.isBiometricAuthenticationAllowed()
            ) {
                biometricHelper.removeBiometricAuth()
                return null
            }

            val androidBiometricLogin = AndroidBiometricLogin(
                context,
                fragment,
                settings,
                requireBiometricConfirmation
            )
            // A device that passed the helper checks can still fail here, and that failure also
            // clears biometric auth.
            return if (androidBiometricLogin.canLogin()) {
                androidBiometricLogin
            } else {
                biometricHelper.removeBiometricAuth()
                null
            }
        }
    }
}
