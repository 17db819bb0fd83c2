/*
 * Encrypts bytes by building a GCMEncrypter from the given key and SecureRandom on each call.
 */
package com.peldenia.android_apps.keeper.encryption

import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypter

import java.security.SecureRandom

class Aes256GcmEncrypter {
    fun encrypt(clearText: ByteArray, key: ByteArray, secureRandom: SecureRandom): ByteArray {
        return GCMEncrypter(key, secureRandom).encrypt(clearText)
    }
}
