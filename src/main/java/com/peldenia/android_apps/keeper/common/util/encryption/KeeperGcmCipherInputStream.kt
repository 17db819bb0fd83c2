/*
 * Wraps an input stream so that reads return decrypted bytes. The first read of any kind pulls the
 * leading iv off the raw stream, initialises the supplied cipher for decryption, and only then
 * builds the CipherInputStream that every later read goes through. The cis field is the only
 * state, and it stays null until a read happens.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts a stream whose first 12 bytes are the GCM iv, followed by the encrypted bytes.
 */
class KeeperGcmCipherInputStream(
    private val encryptedInput: InputStream,
    private val cipher: Cipher,
    private val key: SecretKeySpec
) : InputStream() {
    private var cis: CipherInputStream? = null

    // Lazily read iv the first time we read data from this cis.
    private fun readIv() {
        if (cis == null) {
            val iv = ByteArray(12)
            var ivRead = 0
            // A single read may return fewer bytes than asked, for example 5 and then 7, so it
            // loops until all 12 are filled.
            while (ivRead < iv.size) {
                val count = encryptedInput.read(iv, ivRead, iv.size - ivRead)
                if (count < 0) throw IOException("Stream ended before the iv was read")
                ivRead += count
            }
            try {
                // 128 is the GCM authentication tag length in bits.
                val parameterSpec = GCMParameterSpec(128, iv)
                cipher.init(Cipher.DECRYPT_MODE, key, parameterSpec)
            } catch (e: GeneralSecurityException) {
                throw IOException(e)
            }
            cis = CipherInputStream(encryptedInput, cipher)
        }
    }

    override fun read(): Int {
        readIv()
        return cis!!.read()
    }

    override fun read(buffer: ByteArray): Int {
        readIv()
        return cis!!.read(buffer)
    }

    override fun read(buffer: ByteArray, byteOffset: Int, byteCount: Int): Int {
        readIv()
        return cis!!.read(buffer, byteOffset, byteCount)
    }

    override fun close() {
        // If nothing was ever read, cis is still null, so the raw stream is closed directly.
        cis?.close() ?: encryptedInput.close()
    }
}
