/*
 * Creates a random 256-bit biometric key, derives an HMAC-SHA256 auth hash from it, encrypts it
 * with a separate AES key stored in the Android keystore, registers it with the server, and only
 * then saves it locally for the logged-in user. Deletion goes the other way: the server copy is
 * removed first, then the local copy. The class is its own coroutine scope on the IO dispatcher,
 * and the Async methods launch the suspend versions and return at once. Settings and enforcement
 * values feed a check of whether biometric saving is both enabled and allowed.
 */
package com.peldenia.android_apps.keeper.common.biometric.android

import android.content.Context
import android.util.Base64

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.options.domain.DeleteV2AlternatePasswordProcessor
import com.peldenia.android_apps.keeper.common.options.domain.SetV2AlternatePasswordProcessor
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.AndroidKeyStoreUtil
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.encryption.AndroidKeyStoreEncrypter
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper

import javax.crypto.Cipher
import javax.crypto.SecretKey

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AndroidBiometricCredentialManager(
    private val settings: Settings,
    private val enforcementHelper: EnforcementHelper
) : CoroutineScope {

    /**
     * Parent job for every coroutine launched from this scope.
     */
    private val job = Job()
    /**
     * The handler ignores its arguments, so an exception thrown inside a launched job is dropped
     * and not reported.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override val coroutineContext: CoroutineContext = Dispatchers.IO + job + exceptionHandler

    companion object {
        private val TAG: String = AndroidBiometricCredentialManager::class.java.simpleName

        /**
         * Fixed bytes decoded once with URL-safe, unpadded Base64, used by getAuthHash as the HMAC
         * input next to the biometric key.
         */
        val SHARED_SECRET: ByteArray = Base64.decode(
            "BEl3EN3pmgf3T7tlR4kPHTZvIucrr2Af",
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
    }

    /**
     * Fire-and-forget: the caller gets no result and never learns whether the deletion succeeded.
     */
    fun deletePasswordForBiometricLoginAsync(context: Context) {
        launch {
            deletePasswordForBiometricLogin(context)
        }
    }

    suspend fun deletePasswordForBiometricLogin(context: Context) {
        // Returns without doing anything when there is no local user or the id is negative.
        val user = LoginStatus.INSTANCE.getLocalUser() ?: return
        if (user.id < 0) return
        // The Boolean result is ignored, so the local key is deleted even if the server call
        // fails.
        deleteServerBiometricPassword(context)
        LocalKeyProcessor().deleteBiometricKey(user.id)
    }

    fun saveBiometricKeyAsync(context: Context) {
        launch {
            saveBiometricKey(context)
        }
    }

    suspend fun saveBiometricKey(context: Context) {
        // Each step returns early on failure; the auth hash and the encrypted key are both made
        // before the user check.
        val biometricKey = generateBiometricKey() ?: return
        val authHash = getAuthHash(SHARED_SECRET, biometricKey) ?: return
        val result = encryptBiometricKey(biometricKey)
        if (result !is EncryptedBiometricKeyResult.Success) return

        val user = LoginStatus.INSTANCE.getLocalUser() ?: return
        // By this point the keystore already holds the new encryption key, even if the method
        // returns here.
        if (user.id < 0) return
        // The local record is written only after the server accepts the hash and key, so the local
        // copy never holds a key the server rejected.
        if (setServerBiometricPassword(authHash, biometricKey, context)) {
            LocalKeyProcessor().saveBiometricKey(user.id, result.encryptedBiometricKey, authHash)
        }
    }

    private fun getAuthHash(sharedSecret: ByteArray, biometricKey: ByteArray): String? {
        val authHash =
            EncryptionUtil.encodeHmacSha256(biometricKey, sharedSecret) ?: return null
        // Same Base64 flags as SHARED_SECRET, so the hash becomes a single line of URL-safe text
        // with no padding.
        return Base64.encodeToString(authHash, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    private fun generateBiometricKey(): ByteArray? {
        // Only the raw encoded bytes of the AES key are kept; the SecretKey object itself is
        // discarded.
        val key = EncryptionUtil.generate256bitAESSecretKey() ?: return null
        return key.encoded
    }

    private suspend fun setServerBiometricPassword(
        authHash: String,
        biometricKey: ByteArray,
        context: Context
    ): Boolean {
        // Runs the network call on this scope's IO context and suspends until it returns true or
        // false.
        return withContext(coroutineContext) {
            SetV2AlternatePasswordProcessor(
                api = API(context, API.ProgressType.NONE),
                networkStatus = NetworkStatus(context)
            ).sendServerBiometricKey(authHash, biometricKey)
        }
    }

    private suspend fun deleteServerBiometricPassword(context: Context): Boolean {
        return withContext(coroutineContext) {
            DeleteV2AlternatePasswordProcessor(
                api = API(context, API.ProgressType.NONE),
                networkStatus = NetworkStatus(context)
            ).deleteBiometricPassword()
        }
    }

    @Suppress("ReturnCount")
    private fun encryptBiometricKey(biometricKey: ByteArray):
        EncryptedBiometricKeyResult {
        // A separate AES key, distinct from the biometric key, that encrypts it.
        val key = EncryptionUtil.generateAESSecretKey() ?: return EncryptedBiometricKeyResult.Failure

        // The key must be in the keystore before encryption, so that a later decryption can find
        // it by name.
        if (!storeBiometricEncryptionKey(key)) {
            return EncryptedBiometricKeyResult.Failure
        }

        // Set up in encrypt mode with the biometric key as plaintext; init returns false on
        // failure.
        val encrypter = AndroidKeyStoreEncrypter(key, Cipher.ENCRYPT_MODE, biometricKey)
        if (!encrypter.init()) {
            return EncryptedBiometricKeyResult.Failure
        }

        val authenticatedResult = encrypter.authenticatedResult
        // A null result and a zero-length result are both treated as failure.
        if (authenticatedResult == null || authenticatedResult.isEmpty()) {
            return EncryptedBiometricKeyResult.Failure
        }
        return EncryptedBiometricKeyResult.Success(authenticatedResult)
    }

    @Suppress("ReturnCount")
    private fun canSaveBiometricKey(): Boolean {
        // True only when biometric login is switched on in settings and enforcement does not
        // restrict fingerprints.
        if (!isBiometricAuthenticationEnabled()) {
            return false
        }
        if (!isBiometricAuthenticationAllowed()) {
            return false
        }
        return true
    }

    private fun storeBiometricEncryptionKey(key: SecretKey): Boolean {
        // Fails when no key name is available; otherwise stores the key under that name, passing
        // true as the third argument.
        val biometricAuthenticationKeyName = AndroidKeyStoreUtil.getBiometricAuthenticationKeyName() ?: return false
        return AndroidKeyStoreUtil.storeKey(biometricAuthenticationKeyName, key, true)
    }

    private fun isBiometricAuthenticationEnabled(): Boolean {
        return settings.getBoolean("isFingerprintEnabled")
    }

    private fun isBiometricAuthenticationAllowed(): Boolean {
        return !enforcementHelper.getBoolean(Enforcement.restrictFingerprint)
    }

    private sealed class EncryptedBiometricKeyResult {
        object Failure : EncryptedBiometricKeyResult()
        class Success(val encryptedBiometricKey: ByteArray) : EncryptedBiometricKeyResult()
    }
}
