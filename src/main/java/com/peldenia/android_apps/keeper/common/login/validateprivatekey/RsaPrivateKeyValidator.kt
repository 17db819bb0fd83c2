package com.peldenia.android_apps.keeper.common.login.validateprivatekey

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.database.DatabaseFacade
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.KeyBytesPair
import com.peldenia.android_apps.keeper.encryption.RsaEncryptionFacade
import com.peldenia.android_apps.keeper.servicecallapi.di.SetKeyPairApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.setkeypair.SetKeyPairApi
import javax.inject.Inject
import org.json.JSONObject

class RsaPrivateKeyValidator @Inject constructor(
    private val setKeyPairApi: SetKeyPairApi,
    private val encrypterCreator: EncrypterCreator,
    private val rsaEncryptionFacade: RsaEncryptionFacade,
    private val databaseFacade: DatabaseFacade
) {
    /**
     * Reassigned on every decrypt call. createAndSetNewRsaKeyPair reads it, so it must only run
     * after that assignment.
     */
    private lateinit var dataKeyEncrypter: Encrypter

    /**
     * @param encryptedRsaPrivateKey The RSA private key to be decrypted and validated
     * @param decryptedDataKey The decrypted data key needed to decrypt the private key
     * @return The decrypted RSA private key if successfully decrypted, or if the decryption and validation fails,
     * it will create a new RSA private key and return it, or null if new key pair cannot be created.
     */
    fun decryptAndValidateRsaPrivateKey(encryptedRsaPrivateKey: ByteArray, decryptedDataKey: ByteArray): ByteArray? {
        // Expects a 32-byte key. A wrong length throws before runCatching, so no replacement key
        // pair is created.
        require(decryptedDataKey.size == 32) { "invalid (decrypted) data key.  len = ${decryptedDataKey.size}" }

        dataKeyEncrypter = encrypterCreator.createEncrypter(decryptedDataKey)

        // Any failure to decrypt or parse the private key leads to generating and uploading a
        // replacement pair.
        return runCatching {
            dataKeyEncrypter.decrypt(encryptedRsaPrivateKey).also {
                validateRsaPrivateKey(it)
            }
        }.getOrElse {
            // Exceptions from key generation or the upload are not caught here and reach the
            // caller.
            createAndSetNewRsaKeyPair()?.privateKey
        }
    }

    /**
     * Generate a new RSA KeyPair, and set it by uploading the newly created keys
     * @return the newly created RSA KeyPair, or null if the upload fails
     */
    private fun createAndSetNewRsaKeyPair(): KeyBytesPair? {
        val keyBytesPair = rsaEncryptionFacade.generateKeyPair()
        // Encrypted with the same data key, so the uploaded private key can be decrypted by the
        // next call.
        val encryptedRsaPrivateKey = dataKeyEncrypter.encrypt(keyBytesPair.privateKey)
        val response = uploadNewRsaKeyPair(keyBytesPair.publicKey, encryptedRsaPrivateKey)

        // The new pair is returned only if the server accepted it. Otherwise it is dropped and
        // null is returned.
        return if(ApiResponseMessageUtils.isSuccess(response)) {
            keyBytesPair
        } else {
            null
        }
    }

    /**
     * Check if the private key is valid or not
     * @throws Exception if the key is not valid
     */
    private fun validateRsaPrivateKey(privateKeyBytes: ByteArray) {
        // The result is discarded. The call exists only to throw when the bytes do not form a
        // private key.
        rsaEncryptionFacade.convertToPrivateKey(privateKeyBytes)
    }

    private fun uploadNewRsaKeyPair(rsaPublicKey: ByteArray, encryptedRsaPrivateKey: ByteArray): JSONObject = setKeyPairApi.setKeyPair(
        username,
        rsaPublicKey,
        encryptedRsaPrivateKey
    )

    /**
     * Read from settings on each upload, not cached.
     */
    private val username: String
        get() = databaseFacade.getStringSetting("email_address")

    companion object {
        private const val TAG = "RsaPrivateKeyValidator"

        fun create(context: Context) = RsaPrivateKeyValidator(
            setKeyPairApi = SetKeyPairApiProvider(context).setKeyPairApi,
            encrypterCreator = EncrypterCreatorImpl(),
            rsaEncryptionFacade = RsaEncryptionFacade(),
            databaseFacade = DatabaseFacade()
        )
    }
}
