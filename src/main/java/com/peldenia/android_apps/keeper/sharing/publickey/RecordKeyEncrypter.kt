/*
 * Encrypts a record key for one recipient's public key. useECC chooses between the injected ECIES
 * helper and RSAEncryptionUtil. The ciphertext is returned as a string together with the flag, so
 * callers know which scheme produced it.
 */
package com.peldenia.android_apps.keeper.sharing.publickey

import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.encryption.RSAEncryptionUtil
import com.peldenia.android_apps.keeper.utils.extensions.encodeToString
import com.google.protobuf.ByteString

class RecordKeyEncrypter(
    private val eccEncrypter: EciesCryptoHelper
) {
    fun encryptRecordKey(shareRecordKey: ByteArray, publicKey: ByteString, useECC: Boolean): EncryptedRecordKeyData {
        val keyBytes = publicKey.toByteArray()
        val encryptedRecordKey = if (useECC) {
            eccEncrypter.encrypt(shareRecordKey, keyBytes)
        } else {
            RSAEncryptionUtil.encryptWithPublicKey(keyBytes, shareRecordKey)
        }

        // The !! throws NullPointerException if the chosen encrypter returned null.
        return EncryptedRecordKeyData(useECC = useECC, encryptedRecordKey = encryptedRecordKey!!.encodeToString())
    }

    data class EncryptedRecordKeyData(val useECC: Boolean, val encryptedRecordKey: String)
}
