/*
 * Unlocks a login with biometrics: it decrypts a stored master-password value with an Android
 * keystore key, and BiometricPrompt must authorize that cipher first. Both canLogin and login
 * build a decrypter. The build picks the encrypted bytes, preferring the current user's V3
 * biometric key and falling back to the legacy settings value, then picks the keystore key that
 * matches and initialises the cipher. login shows the prompt with that cipher. The inner callback
 * then reads the decrypted bytes, turns them into a string and reports to the listener. isLoginV3
 * is shared state: the byte lookup writes it, and key selection and callback creation read it, so
 * the lookup must run first.
 */
package com.peldenia.android_apps.keeper.login.biometric.android

import android.content.Context
import android.util.Base64
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryLogic
import com.peldenia.android_apps.keeper.common.biometric.android.AndroidBiometricCredentialManager
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.encryption.AndroidKeyStoreEncrypter
import com.peldenia.android_apps.keeper.common.util.encryption.AndroidKeyStoreUtil
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.login.biometric.BiometricLogin
import com.peldenia.android_apps.keeper.concurrentapi.MainThreadExecutor
import java.io.UnsupportedEncodingException
import javax.crypto.Cipher
import javax.crypto.SecretKey

class AndroidBiometricLogin(
    private val context: Context,
    private val fragment: Fragment,
    private val settings: Settings,
    private val requireConfirmation: Boolean
) : BiometricLogin {

    /**
     * Keeps the last prompt shown so cancelLogin can cancel it. It stays null until login shows a
     * prompt, and cancelLogin then does nothing.
     */
    private var biometricPrompt: BiometricPrompt? = null

    /**
     * Only getLoginV3BiometricHash and getPreLoginV3EncryptedPassword write this. If the key were
     * chosen before the bytes were looked up, a stale value could pair V3 bytes with the legacy
     * key.
     */
    private var isLoginV3 = false

    /**
     * This builds and initialises a real decrypter, so calling it also updates isLoginV3.
     */
    override fun canLogin(): Boolean {
        return createBiometricMasterPasswordDecrypter() != null
    }

    override fun login(listener: BiometricLogin.Listener) {
        // While account recovery is in progress, nothing is shown and the listener is never
        // called.
        if (AccountRecoveryLogic.isInProgress()) return
        // If no decrypter can be built, no prompt appears and the listener gets no callback.
        createBiometricMasterPasswordDecrypter()?.let { biometricMasterPasswordDecrypter ->
            biometricPrompt = showBiometricPrompt(biometricMasterPasswordDecrypter, listener)
        }
    }

    override fun cancelLogin() {
        biometricPrompt?.cancelAuthentication()
    }

    private fun createBiometricMasterPasswordDecrypter(): AndroidKeyStoreEncrypter? {
        val biometricEncryptedHash = getBiometricEncryptedHash()
        // A missing value and a zero-length value are both treated as nothing enrolled.
        if (biometricEncryptedHash == null || biometricEncryptedHash.isEmpty()) return null

        val secretKey = getBiometricEncryptionKey() ?: return null
        val decrypt =
            AndroidKeyStoreEncrypter(
                secretKey,
                Cipher.DECRYPT_MODE,
                biometricEncryptedHash
            )
        // When init reports failure, the decrypter is discarded and the result is null, the same
        // as having no stored value.
        if (!decrypt.init()) return null

        return decrypt
    }

    private fun getBiometricEncryptedHash(): ByteArray? {
        val localUser = LoginStatus.INSTANCE.localUser
        // The V3 lookup runs only for a user with a non-negative id. Otherwise only the legacy
        // value is tried.
        return if (localUser != null && localUser.id >= 0) {
            // The V3 key is tried first and the legacy value is used only when it is null. A stale
            // legacy value therefore never overrides a V3 key.
            getLoginV3BiometricHash(localUser) ?: getPreLoginV3EncryptedPassword()
        } else {
            getPreLoginV3EncryptedPassword()
        }
    }

    private fun getLoginV3BiometricHash(localUser: LocalUser): ByteArray? {
        val localKeyProcessor = LocalKeyProcessor()
        val biometricKey = localKeyProcessor.getBiometricKey(localUser.id)
        // The flag is set to true even when no key is found. The fallback resets it to false only
        // if usable legacy bytes exist, and otherwise the whole lookup returns null anyway.
        isLoginV3 = true
        return biometricKey?.encodedKey
    }

    private fun getPreLoginV3EncryptedPassword(): ByteArray? {
        val encryptedPassword =
            settings.getByteArray("encrypted_password")
        // A stored array of 0 or 1 bytes counts as absent. Such a value returns null and leaves
        // isLoginV3 as it was.
        if (encryptedPassword == null || encryptedPassword.size <= 1) return null
        isLoginV3 = false
        return encryptedPassword
    }

    private fun getBiometricEncryptionKey(): SecretKey? {
        return if (isLoginV3) {
            AndroidKeyStoreUtil.getKey(AndroidKeyStoreUtil.getBiometricAuthenticationKeyName())
        } else {
            AndroidKeyStoreUtil.getKey(AndroidKeyStoreUtil.getPreLoginV3BiometricAuthenticationKeyName())
        }
    }

    private fun showBiometricPrompt(
        biometricMasterPasswordDecrypter: AndroidKeyStoreEncrypter,
        listener: BiometricLogin.Listener
    ): BiometricPrompt {
        // isLoginV3 is copied by value here, so the callback keeps the mode that was in effect
        // when the prompt opened.
        val authenticationCallback =
            AuthenticationCallback(context, biometricMasterPasswordDecrypter, listener, isLoginV3)
        val prompt =
            BiometricPrompt(
                fragment,
                MainThreadExecutor(), authenticationCallback
            )
        // Wrapping the decrypter's cipher in a CryptoObject ties the keystore operation to this
        // authentication. authenticatedResult is read only after success.
        prompt.authenticate(
            createBiometricPromptInfo(),
            BiometricPrompt.CryptoObject(biometricMasterPasswordDecrypter.cipher)
        )
        return prompt
    }

    private fun createBiometricPromptInfo(): BiometricPrompt.PromptInfo {
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(fragment.getString(R.string.keeper_biometrics))
            .setDescription(fragment.getString(R.string.android_biometrics_description))
            .setNegativeButtonText(fragment.getString(R.string.Cancel))
            .setConfirmationRequired(requireConfirmation)
            .build()
    }

    private class AuthenticationCallback(
        private val context: Context,
        private val biometricMasterPasswordDecrypter: AndroidKeyStoreEncrypter,
        private val listener: BiometricLogin.Listener,
        private val isLoginV3: Boolean
    ) : BiometricPrompt.AuthenticationCallback() {

        /**
         * These codes mean the user or the system dismissed the prompt. They are ignored so that
         * no error toast appears.
         */
        private val userCanceledEvents =
            setOf(
                BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                BiometricPrompt.ERROR_USER_CANCELED,
                BiometricPrompt.ERROR_CANCELED
            )
        /**
         * With no hardware or no enrolled biometrics, retrying cannot help, so the listener is
         * told the login failed.
         */
        private val unrecoverableEvents =
            setOf(
                BiometricPrompt.ERROR_HW_NOT_PRESENT,
                BiometricPrompt.ERROR_NO_BIOMETRICS
            )

        override fun onAuthenticationError(
            errorCode: Int,
            errString: CharSequence
        ) {
            super.onAuthenticationError(errorCode, errString)
            when {
                unrecoverableEvents.contains(errorCode) -> {
                    listener.onLoginFailed()
                }

                userCanceledEvents.contains(errorCode) -> {
                    // do nothing, user canceled on their own
                }

                else -> {
                    // Any other code is shown to the user as a toast, and the listener is not
                    // notified.
                    Utils.makeSecureToast(context, errString.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // A success that arrives after account recovery has started is dropped, and the
            // listener is not called.
            if (AccountRecoveryLogic.isInProgress()) return
            attemptAuthenticatedDecrypt()
        }

        // V3 results are HMAC-hashed; older results are the stored password text
        private fun attemptAuthenticatedDecrypt() {
            val rawMasterPasswordHash = biometricMasterPasswordDecrypter.authenticatedResult
            val masterPasswordHash =
                if (isLoginV3) byteArrayHashed(rawMasterPasswordHash)
                else byteArrayToString(rawMasterPasswordHash)
            // An empty string means the bytes were null or the conversion failed. Both checks must
            // pass for the login to count as a success.
            if (masterPasswordHash.isNotEmpty() && rawMasterPasswordHash != null) {
                listener.onLoginSuccess(masterPasswordHash, rawMasterPasswordHash, isLoginV3)
            } else {
                listener.onLoginFailed()
            }
        }

        /**
         * An HMAC-SHA256 over the bytes with the shared secret gives a 32-byte digest. That digest
         * encodes as 43 URL-safe Base64 characters, with no padding and no line breaks. Any
         * exception leaves the result empty, which attemptAuthenticatedDecrypt reports as a
         * failure.
         */
        private fun byteArrayHashed(byteArray: ByteArray?): String {
            var hash = ""
            try {
                if (byteArray != null) {
                    var cipheredText =
                        EncryptionUtil.encodeHmacSha256(
                            byteArray,
                            AndroidBiometricCredentialManager.SHARED_SECRET
                        )
                    hash = Base64.encodeToString(
                        cipheredText,
                        Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE
                    )
                }
            } catch (e: Exception) {
            }
            return hash
        }

        /**
         * The legacy bytes are decoded as UTF-8 text. A null input or an encoding error gives an
         * empty string.
         */
        private fun byteArrayToString(byteArray: ByteArray?): String {
            var string = ""
            try {
                if (byteArray != null) {
                    string = String(byteArray, EncryptionConstants.UTF8)
                }
            } catch (e: UnsupportedEncodingException) {
            }
            return string
        }
    }

    companion object {
        private val TAG = AndroidBiometricLogin::class.java.simpleName
    }
}
