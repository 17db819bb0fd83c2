/*
 * Signs the given bytes with ECDSA over SHA-256, using the provider named in EncryptionConstants.
 * Each call gets a fresh Signature object, so calls share no state.
 */
package com.peldenia.android_apps.keeper.webauthnapi.util

import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import java.security.PrivateKey
import java.security.Signature

class EcdsaHelper {

    fun sign(data: ByteArray, privateKey: PrivateKey): ByteArray {
        val signature: Signature = Signature.getInstance("SHA256withECDSA", EncryptionConstants.SECURITY_PROVIDER)
        signature.initSign(privateKey)
        signature.update(data)
        return signature.sign()
    }
}
