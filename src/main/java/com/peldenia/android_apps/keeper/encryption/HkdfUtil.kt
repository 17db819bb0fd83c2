/*
 * Derives length bytes with HKDF, extract then expand, over the given digest, passing ikm, salt
 * and info straight to SpongyCastle's generator. Each call builds a fresh generator, so no state
 * is shared.
 */
package com.peldenia.android_apps.keeper.encryption

import org.spongycastle.crypto.Digest
import org.spongycastle.crypto.generators.HKDFBytesGenerator
import org.spongycastle.crypto.params.HKDFParameters

object HkdfUtil {
    fun generateKey(digest: Digest, ikm: ByteArray, salt: ByteArray, info: ByteArray, length: Int): ByteArray {
        val output = ByteArray(length)
        val params = HKDFParameters(ikm, salt, info)
        val hkdf = HKDFBytesGenerator(digest)
        hkdf.init(params)
        hkdf.generateBytes(output, 0, output.size)
        return output
    }
}
