package com.peldenia.android_apps.keeper.common.biometric

import android.content.Context

import androidx.biometric.BiometricManager

import com.peldenia.android_apps.keeper.common.biometric.android.AndroidBiometricCredentialManager
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.encryption.AndroidKeyStoreUtil
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper

/**
 * Helper class for biometric functionality within the Android Keeper app.
 * Provides methods for checking biometric authentication status and capabilities.
 */
class BiometricHelper(
    private val context: Context,
    private val androidBiometricCredentialManager: AndroidBiometricCredentialManager,
    private val settings: Settings,
    private val enforcementHelper: EnforcementHelper
) {

    companion object {

        @JvmStatic
        fun create(
            context: Context
        ): BiometricHelper {
            // Builds its own Settings and EnforcementHelper; the credential manager and the helper
            // share these same instances.
            val db = com.peldenia.android_apps.keeper.common.database.Database.getDB(context)
            val encrypterFactory = com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
            val settings = Settings(db, encrypterFactory)
            val enforcementHelper = com.peldenia.android_apps.keeper.enforcement.EnforcementHelper(settings, context.applicationContext)
            val androidBiometricCredentialManager = AndroidBiometricCredentialManager(settings, enforcementHelper)

            return BiometricHelper(
                context,
                androidBiometricCredentialManager,
                settings,
                enforcementHelper
            )
        }
    }

    /**
     * Checks if biometric authentication is set up on the device.
     */
    fun isBiometricSetup(context: Context): Boolean {
        // The parameter context is used here, not the one held by this helper.
        val biometricManager = BiometricManager.from(context)
        // canAuthenticate() is called with no authenticator types; any status other than
        // BIOMETRIC_SUCCESS (no hardware, none enrolled, unavailable) yields false.
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> true
            else -> false
        }
    }

    /**
     * Checks if biometrics stored before Login V3 are present.
     */
    fun hasPreLoginV3Biometrics(): Boolean {
        val encryptedPasswordSettings = settings.getByteArray("encrypted_password")
        // A stored value of one byte or fewer counts as no pre-Login V3 biometrics.
        return encryptedPasswordSettings.size > 1
    }

    /**
     * Clears any biometrics stored before Login V3.
     */
    fun clearPreLoginV3Biometrics() {
        val preLoginBiometricKey = AndroidKeyStoreUtil.getPreLoginV3BiometricAuthenticationKeyName()
        // The keystore key is deleted only when a non-blank name exists, but the stored password
        // below is cleared either way.
        if (!preLoginBiometricKey.isNullOrBlank()) {
            AndroidKeyStoreUtil.deleteKey(preLoginBiometricKey)
        }

        settings.clear("encrypted_password")
    }

    /**
     * Checks if there are V3 biometric keys for the current user.
     */
    fun hasV3BiometricKeys(): Boolean {
        val localKeyProcessor = LocalKeyProcessor()
        val currentUserId = LoginStatus.INSTANCE.getLocalUser()?.id

        // No local user, or an id of zero or below, means no V3 keys; a stored key with an empty
        // encoding also counts as absent.
        if (currentUserId != null && currentUserId > 0) {
            val biometricKey = localKeyProcessor.getBiometricKey(currentUserId)
            return biometricKey != null && biometricKey.encodedKey.isNotEmpty()
        }

        return false
    }

    /**
     * Checks if biometric authentication is allowed by enterprise policies.
     */
    fun isBiometricAuthenticationAllowed(): Boolean {
        // True only when the restrictFingerprint enforcement is off.
        return !enforcementHelper.getBoolean(Enforcement.restrictFingerprint)
    }

    /**
     * Checks if biometric authentication is enabled by the user.
     */
    fun isBiometricAuthenticationEnabled(): Boolean {
        return settings.getBoolean("isFingerprintEnabled")
    }

    /**
     * Enables biometric authentication asynchronously.
     */
    fun enableBiometricAuthenticationAsync() {
        androidBiometricCredentialManager.saveBiometricKeyAsync(context)
        // The flag is saved once the save call returns, so it does not depend on the key write
        // having finished.
        saveBiometricAuthenticationEnabled(true)
    }

    /**
     * Enables biometric authentication.
     */
    suspend fun enableBiometricAuthentication() {
        // If saveBiometricKey throws, the enabled flag is left unchanged.
        androidBiometricCredentialManager.saveBiometricKey(context)
        saveBiometricAuthenticationEnabled(true)
    }

    /**
     * Disables biometric authentication asynchronously.
     */
    fun disableBiometricAuthenticationAsync() {
        androidBiometricCredentialManager.deletePasswordForBiometricLoginAsync(context)
        saveBiometricAuthenticationEnabled(false)
    }

    /**
     * Disables biometric authentication.
     */
    suspend fun disableBiometricAuthentication() {
        androidBiometricCredentialManager.deletePasswordForBiometricLogin(context)
        saveBiometricAuthenticationEnabled(false)
    }

    /**
     * Removes biometric authentication.
     */
    fun removeBiometricAuth() {
        // Unlike the disable methods, this leaves the isFingerprintEnabled flag as it is.
        androidBiometricCredentialManager.deletePasswordForBiometricLoginAsync(context)
    }

    /**
     * Saves the biometric authentication enabled state in settings.
     */
    fun saveBiometricAuthenticationEnabled(enabled: Boolean) {
        settings.save(
            "isFingerprintEnabled",
            enabled
        )
    }
}
