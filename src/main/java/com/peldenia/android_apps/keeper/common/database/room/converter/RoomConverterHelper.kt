/*
 * Encrypts and decrypts column bytes for the Room converters, using a GCM encrypter built from the
 * current client key held by KeyManager. The string variants wrap the byte variants with UTF-8
 * encoding. Missing input, a missing key or an InvalidKeyException all produce null.
 */
package com.peldenia.android_apps.keeper.common.database.room.converter

import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException

class RoomConverterHelper {

    fun encryptString(dataString: String?): ByteArray? {
        val bytes = dataString?.toByteArray(EncryptionConstants.UTF8)
        return encrypt(bytes)
    }

    fun decryptString(encryptedBytes: ByteArray?): String? {
        return decrypt(encryptedBytes)?.let { String(it, EncryptionConstants.UTF8) }
    }

    // Returns null when there is no client key or the key is invalid
    fun encrypt(decyptedBytes: ByteArray?): ByteArray? {
        if (decyptedBytes == null) return null

        return try {
            // The key is fetched on every call, so the same input can encrypt to null before a key
            // is loaded and to ciphertext afterwards.
            val clientKey = KeyManager.getInstance().clientKey ?: return null
            EncrypterFactory.getGCMEncrypter(clientKey).encrypt(decyptedBytes)

        } catch (exception: InvalidKeyException) {
            null
        }
    }

    fun decrypt(encryptedBytes: ByteArray?): ByteArray? {
        if (encryptedBytes == null) return null

        // Only InvalidKeyException is caught here; anything else the encrypter throws reaches the
        // Room converter.
        return try {
            val clientKey = KeyManager.getInstance().clientKey ?: return null
            EncrypterFactory.getGCMEncrypter(clientKey).decrypt(encryptedBytes)
        } catch (exception: InvalidKeyException) {
            null
        }

    }
}
