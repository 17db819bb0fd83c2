package com.peldenia.android_apps.keeper.common.biometric

import android.content.Context

import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.NetworkStatus

class LoginConverter(private val applicationContext: Context, private val settings: Settings) {

    /**
     * This helper builds its own Settings rather than using the one passed in.
     */
    private val biometricHelper = BiometricHelper.create(applicationContext)

    /**
     * Clears the pre-LoginV3 Master Password hashes from the Settings database if the user is on Login V3.
     */
    fun convertPreLoginV3MasterPassword() {
        // Old hashes stay until local keys exist for manual login.
        if (LocalKeysVerifier.INSTANCE.hasLocalKeys(LoginStatus.LoginValidationType.MANUAL)) {
            settings.clear("encryption_params")
            settings.clear("known_value")
        }
    }

    fun convertPreLoginV3Biometrics() {
        // If there are no V3 Biometric Keys, but biometrics is enabled, and the user is logged in, the user
        // has done a LoginV3 login with biometrics enabled, so enable biometrics with V3
        if (!biometricHelper.hasV3BiometricKeys() && biometricHelper.isBiometricAuthenticationEnabled() && LoginStatus.INSTANCE.isLoggedIn() && NetworkStatus(applicationContext).isOnline && biometricHelper.isBiometricAuthenticationAllowed()) {
            biometricHelper.enableBiometricAuthenticationAsync()
            biometricHelper.clearPreLoginV3Biometrics()
        } else if (biometricHelper.hasV3BiometricKeys() && biometricHelper.hasPreLoginV3Biometrics()) {
            biometricHelper.clearPreLoginV3Biometrics()
        }

        // Runs after either branch, so a policy restriction always turns the flag off, even when
        // nothing was converted.
        if (!biometricHelper.isBiometricAuthenticationAllowed()) {
            biometricHelper.saveBiometricAuthenticationEnabled(false)
        }
    }
}
