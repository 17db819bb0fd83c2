/*
 * Supplies random bytes from one shared SecureRandom; generateKey returns 32 of them, enough for a
 * 256-bit key.
 */
package com.peldenia.android_apps.keeper.encryption

import java.security.SecureRandom

object KeyGeneratorUtil {
    private val secureRandom: SecureRandom = SecureRandom()

    @JvmStatic
    fun generateKey(): ByteArray {
        return generateRandomBytes(32)
    }

    @JvmStatic
    fun generateRandomBytes(count: Int): ByteArray {
        val bytes = ByteArray(count)
        secureRandom.nextBytes(bytes)
        return bytes
    }
}
