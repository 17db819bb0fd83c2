/*
 * Recovers the account's data key and client key after login, then starts ShareAccountToProcessor
 * to carry out an enforced account transfer. accountTransfer fetches the account summary and
 * combines it with the login response into encrypted server keys. The data key is decrypted by the
 * route those keys specify: a biometric key, a password-derived key, or the device's EC private
 * key. The data key then decrypts the client key, and both are stored in KeyManager before the
 * transfer starts. The work runs on Dispatchers.IO, and every outcome reaches
 * ForceAccountTransferResult through runOnUiThread.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys.KeysByBiometricKey
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys.KeysByPassword
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys.KeysByPublicKey
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi.AccountSummaryResult
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * transferResult is nullable, so every callback is a safe call and an outcome is simply dropped
 * when it is null. The encrypter and ECIES collaborators default to concrete instances but can be
 * supplied.
 */
class ForceAccountTransferHelper(
    private val activity: Activity,
    private val accountSummaryApi: AccountSummaryApi,
    private val transferResult: ForceAccountTransferResult?,
    private val keyManager: KeyManager,
    private val deviceTokenModel: EncryptedDeviceTokenModel,
    private val encrypterCreator: EncrypterCreator = EncrypterCreatorImpl(),
    private val eciesCryptoHelper: EciesCryptoHelper = EciesCryptoHelper(),
) {

    companion object {
        private val TAG = ForceAccountTransferHelper::class.java.simpleName

        /**
         * Builds the summary API, the device-token model and the KeyManager singleton from the
         * activity, while the activity itself is kept for UI-thread callbacks and the transfer
         * screen.
         */
        fun create(
            activity: Activity,
            forceTransferResult: ForceAccountTransferResult?,
        ): ForceAccountTransferHelper {
            val applicationContext = activity.applicationContext

            val accountSummaryApiProvider = AccountSummaryApiProvider(applicationContext)
            val accountSummaryApi = accountSummaryApiProvider.getBasicAccountSummaryApi()
            val keyManager = KeyManager.getInstance()
            val deviceTokenModel = EncryptedDeviceTokenModel.create(activity.applicationContext)

            return ForceAccountTransferHelper(
                activity,
                accountSummaryApi,
                forceTransferResult,
                keyManager,
                deviceTokenModel,
            )
        }
    }

    /**
     * Returns once processEnforcement has been called or an error has been reported; the
     * transfer's outcome comes later through the listener. loginParams passes through untouched to
     * onSuccess.
     */
    suspend fun accountTransfer(
        loginResponse: Authentication.LoginResponse,
        password: String,
        loginParams: Any,
        accountEmail: String,
        biometricKey: ByteArray?
    ): Unit = withIoContext {
        // Any result other than Success reports an account summary error and stops without
        // touching KeyManager.
        when (val result = accountSummaryApi.requestAccountSummary()) {
            is AccountSummaryResult.Success -> {
                val summary = result.accountSummaryElements

                val encryptedServerKeys =
                    aggregateKeys(summary, loginResponse)

                // This is null when the keys are biometric-protected and no biometricKey was
                // passed in.
                val serverDecryptedKey =
                    decryptServerKeys(password, encryptedServerKeys, biometricKey)
                // The client key is stored before the data key. When no key is recovered, neither
                // is set and onError reports it.
                serverDecryptedKey?.let {
                    // The recovered data key becomes the encrypter key used to decrypt
                    // encryptedClientKey.
                    val clientKey = decryptClientKey(serverDecryptedKey, encryptedServerKeys)
                    keyManager.setClientKey(clientKey)
                }
                if (serverDecryptedKey == null) {
                    activity.runOnUiThread { transferResult?.onError("accountTransfer: data key error") }
                    return@withIoContext
                }

                keyManager.setDataKey(serverDecryptedKey)

                // onLater maps to onCancelled, and each callback is posted to the main thread
                // because this code runs on an IO thread.
                val shareAccountStatusListener =
                    object : ShareAccountToProcessor.ShareAccountStatusListener {
                        override fun onLater() {
                            activity.runOnUiThread { transferResult?.onCancelled() }
                        }

                        override fun onFailure(error: String) {
                            activity.runOnUiThread { transferResult?.onError(error) }
                        }

                        override fun onSuccess() {
                            activity.runOnUiThread { transferResult?.onSuccess(loginParams) }
                        }
                    }

                // The transfer receives the login email and the settings from the same summary the
                // keys came from.
                val params =
                    ShareAccountToProcessorParams(accountEmail, summary.settings)
                // The cast throws ClassCastException unless the supplied activity is an
                // AppCompatActivity.
                ShareAccountToProcessor.newInstance(activity as AppCompatActivity)
                    .processEnforcement(params, shareAccountStatusListener)
            }

            else -> {
                // unexpected
                activity.runOnUiThread { transferResult?.onError("accountTransfer: account summary error") }
                // This returns from the withIoContext block, so accountTransfer completes normally
                // after the error callback is posted.
                return@withIoContext
            }
        }
    }

    private fun aggregateKeys(
        summary: AccountSummary.AccountSummaryElements,
        loginResponse: Authentication.LoginResponse
    ): EncryptedServerKeys {
        return AccountSummaryKeysAggregator.aggregateEncryptedServerKeys(
            summary,
            loginResponse
        )
    }

    /**
     * Decrypts the encrypted client key with the recovered data key.
     */
    private fun decryptClientKey(
        decryptedDataKey: ByteArray,
        encryptedServerKeys: EncryptedServerKeys
    ): ByteArray {
        return (encrypterCreator.createEncrypter(decryptedDataKey)
            .decrypt(encryptedServerKeys.encryptedClientKey))
    }

    /**
     * The when has no else, so it covers every EncryptedServerKeys subtype; adding a subtype stops
     * it compiling until a branch is added.
     */
    private fun decryptServerKeys(
        password: String,
        encryptedServerKeys: EncryptedServerKeys,
        biometricKey: ByteArray?
    ): ByteArray? {
        return when (encryptedServerKeys) {
            is KeysByBiometricKey -> {
                // If a biometric-protected key arrives without a biometric key, the method returns
                // null rather than trying another route.
                biometricKey ?: return null
                (EncrypterFactory
                    .getGCMEncrypter(biometricKey)
                    .decrypt(encryptedServerKeys.encryptedDataKey))
            }
            is KeysByPassword -> {
                // The encrypted params blob supplies the salt, the iteration count and the
                // encrypted data key. The password is stretched with that salt and count before
                // decrypting.
                val params =
                    EncryptionParams(encryptedServerKeys.encryptedEncryptionParams)
                val decrypt =
                    PasswordBasedEncrypter(
                        password,
                        params.salt,
                        params.iterations,
                        SpongyPasswordBasedKeyDerivationFunction()
                    )
                decrypt.decryptDataKey(params.encryptedDataKey)
            }
            is KeysByPublicKey -> {
                // Throws if the device token cannot be loaded; see getDeviceToken.
                val deviceToken = getDeviceToken()
                // The data key was encrypted to the device's EC public key, so the raw private key
                // bytes from the device token decrypt it.
                eciesCryptoHelper.eciesDecrypt(
                    encryptedServerKeys.encryptedDataKey,
                    deviceToken.deviceEcKeyPairRaw.privateKeyBytes
                )
            }
        }
    }

    private fun getDeviceToken(): EncryptedDeviceTokenModelResult.Success {
        return when (val modelResult = deviceTokenModel.getDeviceToken()) {
            is EncryptedDeviceTokenModelResult.Success -> {
                modelResult
            }
            is EncryptedDeviceTokenModelResult.Error -> {
                // error() throws IllegalStateException, which escapes accountTransfer with no
                // ForceAccountTransferResult callback.
                error("failed to get encrypted-device-token")
            }
        }
    }

    /**
     * The block's value becomes the result, and return@withIoContext inside the block ends it
     * early.
     */
    private suspend fun <T> withIoContext(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO, block)
    }

    /**
     * accountTransfer calls each method here through activity.runOnUiThread.
     */
    interface ForceAccountTransferResult {
        fun onCancelled()

        fun onError(error: String)

        fun onSuccess(loginParams: Any)
    }
}
