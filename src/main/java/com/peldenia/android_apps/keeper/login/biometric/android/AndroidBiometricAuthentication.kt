/*
 * Runs a biometric prompt that unlocks a secret stored under an Android Keystore key and passes
 * the decrypted value to a listener. The encrypted bytes come first from the local user's
 * biometric key record, and otherwise from a byte array in settings. That lookup sets isLoginV3,
 * which picks the Keystore key name and, in the callback, how the decrypted bytes become a string.
 * The decrypter's cipher goes to the prompt as a CryptoObject, and the nested callback reads the
 * decrypter's result only after a successful authentication. While account recovery is in
 * progress, no prompt is started and no success is delivered.
 */
package com.peldenia.android_apps.keeper.login.biometric.android

import android.content.Context
import android.util.Base64
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.biometric.android.AndroidBiometricCredentialManager
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.encryption.AndroidKeyStoreUtil
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.concurrentapi.MainThreadExecutor
import com.peldenia.android_apps.keeper.encryption.AndroidKeyStoreEncrypter
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthentication
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import java.io.UnsupportedEncodingException
import javax.crypto.Cipher
import javax.crypto.SecretKey

/**
 * fragmentOrFragmentActivity must be a Fragment or FragmentActivity; any other value makes
 * authenticate throw, but only once a decrypter has been built.
 */
class AndroidBiometricAuthentication(
        private val context: Context,
        private val fragmentOrFragmentActivity: Any,
        private val settings: Settings,
        private val requireConfirmation: Boolean,
        private val accountRecoveryStatus: AccountRecoveryStatus,
        private val dialogStrings: BiometricDialogStrings? = null)

    : BiometricAuthentication {

    companion object {
        private val TAG = BiometricAuthentication::class.java.simpleName
    }

    /**
     * Keeps the prompt from the latest authenticate call so cancelAuthentication can reach it; it
     * stays null until a prompt is shown.
     */
    private var biometricPrompt: BiometricPrompt? = null
    /**
     * Set as a side effect of getBiometricEncryptedHash and read by getBiometricEncryptionKey, so
     * the lookup must run before the key fetch, as createBiometricMasterPasswordDecrypter does.
     */
    private var isLoginV3 = false

    /**
     * Builds a whole decrypter (lookup, key fetch, cipher init) only to test for null, so it also
     * updates isLoginV3.
     */
    override fun canAuthenticate(): Boolean {
        return createBiometricMasterPasswordDecrypter() != null
    }

    override fun authenticate(listener: BiometricAuthentication.Listener) {
        // Returns without calling the listener, so the caller gets neither success nor failure.
        if (accountRecoveryStatus.isInProgress) {
            return
        }
        // A new decrypter is built on each call; when none can be built, no prompt appears and the
        // listener is not called.
        val biometricMasterPasswordDecrypter = createBiometricMasterPasswordDecrypter() ?: return
        biometricPrompt = showBiometricPrompt(biometricMasterPasswordDecrypter, listener)
    }

    override fun cancelAuthentication() {
        biometricPrompt?.cancelAuthentication()
    }

    private fun createBiometricMasterPasswordDecrypter(): AndroidKeyStoreEncrypter? {
        val encryptedPasswordHashBytes = getBiometricEncryptedHash()
        // Null or empty bytes mean nothing is stored to decrypt.
        if (encryptedPasswordHashBytes == null || encryptedPasswordHashBytes.isEmpty()) {
            return null
        }
        val biometricKey = getBiometricEncryptionKey() ?: return null
        val biometricMasterPasswordDecrypter = AndroidKeyStoreEncrypter(biometricKey, Cipher.DECRYPT_MODE, encryptedPasswordHashBytes)
        // If init returns false, the result is null, and canAuthenticate reports false.
        return if (biometricMasterPasswordDecrypter.init()) biometricMasterPasswordDecrypter else null
    }

    private fun getBiometricEncryptedHash(): ByteArray? {
        var encryptedHash: ByteArray? = null
        val localUser = LoginStatus.INSTANCE.getLocalUser()

        // A missing user or a negative id skips the per-user record and goes straight to settings.
        if (localUser == null || localUser.id < 0) {
            encryptedHash = getPreLoginV3EncryptedPassword()
        } else {
            encryptedHash = getLoginV3BiometricHash(localUser)
            // A user without a biometric key record still falls back to the settings bytes.
            if (encryptedHash == null) {
                encryptedHash = getPreLoginV3EncryptedPassword()
            }
        }

        return encryptedHash
    }

    private fun getLoginV3BiometricHash(localUser: LocalUser): ByteArray? {
        val localKeyProcessor = LocalKeyProcessor()
        val biometricKey = localKeyProcessor.getBiometricKey(localUser.id)
        // Set before the null check, and the fallback resets it only when settings yield usable
        // bytes; otherwise the hash is null and no decrypter is built.
        isLoginV3 = true

        return biometricKey?.encodedKey

    }

    private fun getPreLoginV3EncryptedPassword(): ByteArray? {
        val bytes = settings.getByteArray("encrypted_password")
        // Arrays of zero or one byte count as absent, so a single stored byte returns null.
        if (bytes.size > 1) {
            isLoginV3 = false
            return bytes
        }
        return null
    }

    private fun getBiometricEncryptionKey(): SecretKey? {
        return if (isLoginV3) {
            AndroidKeyStoreUtil.getKey(AndroidKeyStoreUtil.getBiometricAuthenticationKeyName())
        } else {
            AndroidKeyStoreUtil.getKey(AndroidKeyStoreUtil.getPreLoginV3BiometricAuthenticationKeyName())
        }
    }

    private fun showBiometricPrompt(biometricMasterPasswordDecrypter: AndroidKeyStoreEncrypter, listener: BiometricAuthentication.Listener): BiometricPrompt {
        val authenticationCallback = AuthenticationCallback(
                context,
                biometricMasterPasswordDecrypter,
                listener,
                isLoginV3,
                accountRecoveryStatus
        )

        // The two branches call different constructor overloads, one per host type; the callbacks
        // are delivered through a MainThreadExecutor.
        val biometricPrompt = when (fragmentOrFragmentActivity) {
            is Fragment -> BiometricPrompt(fragmentOrFragmentActivity, MainThreadExecutor(), authenticationCallback)
            is FragmentActivity -> BiometricPrompt(fragmentOrFragmentActivity, MainThreadExecutor(), authenticationCallback)
            else -> throw RuntimeException("must be fragment or fragment activity")
        }
        // Wrapping the cipher in a CryptoObject ties its use to the biometric check; the decrypted
        // bytes are read later, in the callback.
        biometricPrompt.authenticate(
                createBiometricPromptInfo(),
                BiometricPrompt.CryptoObject(biometricMasterPasswordDecrypter.cipher)
        )
        return biometricPrompt
    }

    private fun createBiometricPromptInfo(): BiometricPrompt.PromptInfo {
        val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
                .setTitle(promptTitle())
                .setDescription(promptDescription())
                .setNegativeButtonText(context.getString(R.string.Cancel))
                .setConfirmationRequired(requireConfirmation)
        // The subtitle is set only when dialogStrings supplies one, whereas title and description
        // fall back to string resources.
        promptSubTitle()?.let {
            promptInfoBuilder.setSubtitle(it)
        }

        return promptInfoBuilder.build()
    }

    private fun promptTitle() = dialogStrings?.title ?: context.getString(R.string.keeper_biometrics)

    private fun promptSubTitle() = dialogStrings?.subtitle

    private fun promptDescription() = dialogStrings?.description ?: context.getString(R.string.android_biometrics_description)


    /**
     * Receives isLoginV3 as a value at creation, so later lookups that change the outer field do
     * not affect how this prompt's result is decoded.
     */
    private class AuthenticationCallback(
            private val context: Context,
            private val biometricMasterPasswordDecrypter: AndroidKeyStoreEncrypter,
            private val listener: BiometricAuthentication.Listener,
            private val isLoginV3: Boolean,
            private val accountRecoveryStatus: AccountRecoveryStatus)
        : BiometricPrompt.AuthenticationCallback() {

        // These codes end the prompt quietly, with no toast and no listener call.
        private val userCanceledEvents = setOf(BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_CANCELED)
        // Missing hardware or no enrolled biometrics report failure to the listener instead of
        // showing a toast.
        private val unrecoverableEvents = setOf(BiometricPrompt.ERROR_HW_NOT_PRESENT, BiometricPrompt.ERROR_NO_BIOMETRICS)

        override fun onAuthenticationError(errorCode: Int, errorString: CharSequence) {
            super.onAuthenticationError(errorCode, errorString)
            if (unrecoverableEvents.contains(errorCode)) {
                listener.onAuthenticationFailed()
                return
            }
            // Any other error shows its message as a toast but leaves the listener uncalled.
            if (!userCanceledEvents.contains(errorCode)) {
                DisplayUtils.makeSecureToast(context, errorString.toString(), Toast.LENGTH_LONG).show()
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // A success that arrives during account recovery is dropped without notifying the
            // listener.
            if (accountRecoveryStatus.isInProgress) {
                return
            }
            attemptAuthenticatedDecrypt()
        }

        private fun attemptAuthenticatedDecrypt() {
            val encryptedPassword: ByteArray? = biometricMasterPasswordDecrypter.authenticatedResult
            // In V3, the string is an HMAC-SHA256 of the decrypted bytes, Base64-encoded; before
            // V3, the decrypted bytes are read as UTF-8 text.
            val password: String = if(isLoginV3) {
                byteArrayHashed(encryptedPassword)
            } else {
                byteArrayToString(encryptedPassword)
            }

            // The listener gets both the derived string and the raw decrypted bytes, and an empty
            // string is treated as failure.
            if (password.isNotEmpty() && encryptedPassword != null) {
                listener.onAuthenticationSuccess(password, encryptedPassword, isLoginV3)
            } else {
                listener.onAuthenticationFailed()
            }
        }

        private fun byteArrayHashed(encryptedPassword: ByteArray?): String =
            try {
                var password: String = ""
                encryptedPassword?.let {
                    // Without padding or wrapping, a 32-byte HMAC encodes to 43 URL-safe
                    // characters.
                    password = Base64.encodeToString(EncryptionUtil.encodeHmacSha256(it, AndroidBiometricCredentialManager.SHARED_SECRET), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                }
                // Any exception from hashing or encoding yields an empty string, which
                // attemptAuthenticatedDecrypt then reports as failure.
                password
            } catch (e: Exception) {
                ""
            }

        private fun byteArrayToString(encryptedPassword: ByteArray?): String =
            try {
                var password: String = ""
                encryptedPassword?.let {
                    // Only UnsupportedEncodingException is turned into an empty string; other
                    // exceptions propagate.
                    password = String(it, EncryptionConstants.UTF8)
                }
                password
            } catch (e: UnsupportedEncodingException) {
                ""
            }
    }
}
