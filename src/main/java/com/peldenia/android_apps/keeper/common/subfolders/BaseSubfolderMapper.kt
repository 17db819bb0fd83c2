/*
 * Gives subfolder mappers shared crypto and encoding helpers. They encrypt and decrypt with the
 * client key, the data key or the data key's GCM encrypter, each taken from the injected factory
 * on every call. They also do URL-safe Base64 without padding or wraps, and build an encrypter
 * from a raw key.
 */
package com.peldenia.android_apps.keeper.common.subfolders

import android.util.Base64
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException

abstract class BaseSubfolderMapper(
    protected val encrypter: AbstractEncrypterFactory,
    protected val encrypterCreator: EncrypterCreator
) {

    /**
     * The String overload uses encryptString, while the ByteArray overload below uses encrypt on
     * the same subfolder encrypter.
     */
    fun encryptWithClientKey(data: String): ByteArray {
        return encrypter.subfolderEncrypter.encryptString(data)
    }

    @Throws(InvalidKeyException::class)
    fun decryptWithClientKey(data: ByteArray): ByteArray {
        return encrypter.subfolderEncrypter.decrypt(data)
    }

    fun encryptWithClientKey(data: ByteArray): ByteArray {
        return encrypter.subfolderEncrypter.encrypt(data)
    }

    /**
     * These flags match base64Encode, so a value it encodes decodes back here unchanged.
     */
    fun base64Decode(encoded: String): ByteArray {
        return Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    fun base64Encode(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    @Throws(InvalidKeyException::class)
    fun decryptWithDataKey(data: ByteArray): ByteArray {
        return encrypter.dataKeyEncrypter.decrypt(data)
    }

    fun encryptWithDataKey(data: ByteArray): ByteArray {
        return encrypter.dataKeyEncrypter.encrypt(data)
    }

    /**
     * Uses dataKeyGCMEncrypter, a separate property from the dataKeyEncrypter used by the two
     * methods above.
     */
    @Throws(InvalidKeyException::class)
    fun decryptGCMWithDataKey(data: ByteArray): ByteArray {
        return encrypter.dataKeyGCMEncrypter.decrypt(data)
    }

    @Throws(InvalidKeyException::class)
    fun encryptGCMWithDataKey(data: ByteArray): ByteArray {
        return encrypter.dataKeyGCMEncrypter.encrypt(data)
    }

    /**
     * Delegates to the injected creator, so the returned encrypter's kind depends on that
     * implementation.
     */
    fun createEncrypterFromKey(key: ByteArray): Encrypter = encrypterCreator.createEncrypter(key)
}
