/*
 * Decrypts the key material sent by the server into a user's usable keys. The companion's
 * aggregateEncryptedServerKeys first sorts the encrypted keys into a variant, chosen by how the
 * login response says the data key was wrapped. Each aggregate method then gets the data key its
 * own way: from a biometric key, from the device EC private key, from the master password, or as a
 * data key already recovered. With that data key it decrypts the client key through
 * encrypterCreator, the ECC private key through gcmEncrypterCreator and the RSA private key
 * through rsaPrivateKeyValidator, so the data key has to come first.
 */
package com.peldenia.android_apps.keeper.common.account

import android.content.Context

import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.login.validateprivatekey.RsaPrivateKeyValidator
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import com.veltalix.proto.Authentication.EncryptedDataKeyType
import com.veltalix.proto.Authentication.LoginResponse

import javax.inject.Inject

/**
 * The two EncrypterCreator parameters have the same type, so only argument order decides which
 * scheme decrypts what: encrypterCreator is used for the client key and gcmEncrypterCreator for
 * the ECC private key, and create passes EncrypterCreatorImpl and GCMEncrypterCreator in that
 * order.
 */
class AccountSummaryKeysAggregator @Inject constructor(
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val encrypterCreator: EncrypterCreator,
    private val gcmEncrypterCreator: EncrypterCreator,
    private val rsaPrivateKeyValidator: RsaPrivateKeyValidator
) {

    /**
     * Biometric path: the data key is decrypted with a GCM encrypter keyed by biometricKey, which
     * is passed to EncrypterFactory unchanged, null included, so how a null key is handled rests
     * with that factory.
     */
    fun aggregateKeysByBiometrics(
        encryptedServerKeys: EncryptedServerKeys.KeysByBiometricKey,
        biometricKey: ByteArray?
    ): AccountSummaryUserKeys.KeysByBiometrics {
        val gcmEncrypter = EncrypterFactory.getGCMEncrypter(biometricKey)
        val dataKey = gcmEncrypter.decrypt(encryptedServerKeys.encryptedDataKey)
        val dataKeyEncrypter = encrypterCreator.createEncrypter(dataKey)
        val dataKeyGcmEncrypter = gcmEncrypterCreator.createEncrypter(dataKey)

        val clientKey = dataKeyEncrypter.decrypt(encryptedServerKeys.encryptedClientKey)
        val eccPrivateKey = dataKeyGcmEncrypter.decrypt(encryptedServerKeys.encryptedEccPrivateKey)
        val privateKey = decryptRsaPrivateKey(encryptedServerKeys.encryptedRsaPrivateKey, dataKey)

        return AccountSummaryUserKeys.KeysByBiometrics(privateKey, dataKey, eccPrivateKey, clientKey)
    }

    /**
     * Device path: the data key is recovered by ECIES decryption with the device EC private key
     * from the device token, then the other keys are decrypted as in the biometric path; note that
     * this result type takes its arguments in a different order.
     */
    fun aggregateKeysByPublicKey(
        encryptedServerKeys: EncryptedServerKeys.KeysByPublicKey,
        encryptedDeviceToken: EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success
    ): AccountSummaryUserKeys.KeysByPublicKey {
        val dataKey = eciesCryptoHelper.eciesDecrypt(
            encryptedServerKeys.encryptedDataKey,
            encryptedDeviceToken.deviceEcKeyPairRaw.privateKeyBytes
        )
        val dataKeyEncrypter = encrypterCreator.createEncrypter(dataKey)
        val dataKeyGcmEncrypter = gcmEncrypterCreator.createEncrypter(dataKey)

        val eccPrivateKey = dataKeyGcmEncrypter.decrypt(encryptedServerKeys.encryptedEccPrivateKey)
        val clientKey = dataKeyEncrypter.decrypt(encryptedServerKeys.encryptedClientKey)
        val privateKey = decryptRsaPrivateKey(encryptedServerKeys.encryptedRsaPrivateKey, dataKey)

        return AccountSummaryUserKeys.KeysByPublicKey(dataKey, clientKey, eccPrivateKey, privateKey)
    }

    /**
     * Password path: the encryption params blob is parsed into salt, iteration count and a
     * password-wrapped data key, and a key derived from masterPassword with that salt and count
     * unwraps the data key. ClientKey.create combines masterPassword with the decrypted client key
     * into clientKeyHash, and the parsed params are returned along with the keys.
     */
    fun aggregateKeysByPassword(
        encryptedServerKeys: EncryptedServerKeys.KeysByPassword,
        masterPassword: String
    ): AccountSummaryUserKeys.KeysByPassword {
        val encryptedEncryptionParams = encryptedServerKeys.encryptedEncryptionParams
        val encryptionParams = EncryptionParams(encryptedEncryptionParams)

        val parsedSalt = encryptionParams.salt
        val parsedIterations = encryptionParams.iterations
        val passwordKeyDerivationFunction = SpongyPasswordBasedKeyDerivationFunction()
        val passwordEncrypter =
            PasswordBasedEncrypter(masterPassword, parsedSalt, parsedIterations, passwordKeyDerivationFunction)

        val encryptedDataKey = encryptionParams.encryptedDataKey
        val dataKey = passwordEncrypter.decryptDataKey(encryptedDataKey)
        val dataKeyEncrypter = encrypterCreator.createEncrypter(dataKey)
        val dataKeyGcmEncrypter = gcmEncrypterCreator.createEncrypter(dataKey)

        val clientKey = dataKeyEncrypter.decrypt(encryptedServerKeys.encryptedClientKey)
        val clientKeyHash = ClientKey.create(masterPassword, clientKey)

        val eccPrivateKey = dataKeyGcmEncrypter.decrypt(encryptedServerKeys.encryptedEccPrivateKey)
        val privateKey = decryptRsaPrivateKey(encryptedServerKeys.encryptedRsaPrivateKey, dataKey)

        return AccountSummaryUserKeys.KeysByPassword(clientKeyHash, encryptionParams, privateKey, eccPrivateKey, dataKey, clientKey)
    }

    /**
     * Recovery path: the data key arrives already decrypted, so no password derivation runs; the
     * params are parsed only so they can be returned with the keys, and masterPassword is used
     * only to build clientKeyHash.
     */
    fun aggregateKeysFromRecovery(
        encryptedServerKeys: EncryptedServerKeys.KeysByPassword,
        masterPassword: String,
        decryptedDataKey: ByteArray
    ): AccountSummaryUserKeys.KeysByPassword {
        val encryptedEncryptionParams = encryptedServerKeys.encryptedEncryptionParams
        val encryptionParams = EncryptionParams(encryptedEncryptionParams)

        val newDataKey = decryptedDataKey
        val dataKeyEncrypter = encrypterCreator.createEncrypter(newDataKey)
        val dataKeyGcmEncrypter = gcmEncrypterCreator.createEncrypter(newDataKey)

        val clientKey = dataKeyEncrypter.decrypt(encryptedServerKeys.encryptedClientKey)
        val clientKeyHash = ClientKey.create(masterPassword, clientKey)

        val eccPrivateKey = dataKeyGcmEncrypter.decrypt(encryptedServerKeys.encryptedEccPrivateKey)
        val privateKey = decryptRsaPrivateKey(encryptedServerKeys.encryptedRsaPrivateKey, newDataKey)

        return AccountSummaryUserKeys.KeysByPassword(clientKeyHash, encryptionParams, privateKey, eccPrivateKey, newDataKey, clientKey)
    }

    /**
     * Returns the validator's result for the RSA key decrypted under the data key; the result can
     * be null, and callers pass it into the returned keys unchanged.
     */
    private fun decryptRsaPrivateKey(encryptedRsaPrivateKey: ByteArray, decryptedDataKey: ByteArray): ByteArray? {
        return rsaPrivateKeyValidator.decryptAndValidateRsaPrivateKey(
            encryptedRsaPrivateKey,
            decryptedDataKey
        )
    }

    companion object {

        /**
         * Builds an instance by hand, outside injection, with default helpers; context is used
         * only by RsaPrivateKeyValidator.create.
         */
        fun create(context: Context): AccountSummaryKeysAggregator =
            AccountSummaryKeysAggregator(
                EciesCryptoHelper(),
                EncrypterCreatorImpl(),
                GCMEncrypterCreator(),
                RsaPrivateKeyValidator.create(context)
            )

        /**
         * Chooses the variant from loginResponse.encryptedDataKeyType. In every case the client
         * key comes from the summary elements and both private keys come from keysInfo. The
         * password variant takes its fourth field from keysInfo.encryptionParams, while the device
         * and biometric variants take loginResponse.encryptedDataKey. Any other type value throws
         * IllegalStateException through error().
         */
        fun aggregateEncryptedServerKeys(
            accountSummaryElements: AccountSummaryElements,
            loginResponse: LoginResponse
        ): EncryptedServerKeys {
            val keysInfo = accountSummaryElements.keysInfo
            val encryptedClientKey = accountSummaryElements.clientKey.toByteArray()
            val encryptedRsaPrivateKey = keysInfo.encryptedPrivateKey.toByteArray()
            val encryptedEccPrivateKey = keysInfo.encryptedEccPrivateKey.toByteArray()

            return when (loginResponse.encryptedDataKeyType) {
                EncryptedDataKeyType.BY_PASSWORD -> EncryptedServerKeys.KeysByPassword(
                    encryptedClientKey,
                    encryptedRsaPrivateKey,
                    encryptedEccPrivateKey,
                    keysInfo.encryptionParams.toByteArray()
                )
                EncryptedDataKeyType.BY_DEVICE_PUBLIC_KEY -> EncryptedServerKeys.KeysByPublicKey(
                    encryptedClientKey,
                    encryptedRsaPrivateKey,
                    encryptedEccPrivateKey,
                    loginResponse.encryptedDataKey.toByteArray()
                )
                EncryptedDataKeyType.BY_BIO -> EncryptedServerKeys.KeysByBiometricKey(
                    encryptedClientKey,
                    encryptedRsaPrivateKey,
                    encryptedEccPrivateKey,
                    loginResponse.encryptedDataKey.toByteArray()
                )
                else -> error("unexpected EncryptedDataKeyType ${loginResponse.encryptedDataKeyType}")
            }
        }
    }
}
