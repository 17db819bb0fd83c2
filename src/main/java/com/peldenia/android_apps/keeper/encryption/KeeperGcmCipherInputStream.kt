/*
 * Decrypts a GCM stream whose first 12 bytes are the IV and exposes the plaintext as an ordinary
 * InputStream. Nothing is read until the first read call. That call consumes the IV, initializes
 * the supplied cipher for decryption with a 128-bit tag, and wraps the remaining bytes in a
 * CipherInputStream that all three read overloads delegate to.
 */
package com.peldenia.android_apps.keeper.encryption

import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class KeeperGcmCipherInputStream(private val encryptedStream: InputStream, private val cipher: Cipher, private val secretKey: SecretKeySpec) : InputStream() {
    private var cipherStream: CipherInputStream? = null

    // Reads the 12-byte IV from the head of the stream and sets up decryption on first use.
    private fun ensureInitialized() {
        if (cipherStream == null) {
            val iv = ByteArray(12)
            var offset = 0
            while (offset < iv.size) {
                // Loops because one read may return fewer bytes than asked. A negative count means
                // end of stream and stops the filling.
                val count = encryptedStream.read(iv, offset, iv.size - offset)
                if (count < 0) break
                offset += count
            }

            try {
                val parameterSpec = GCMParameterSpec(128, iv)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec)
            } catch (e: GeneralSecurityException) {
                throw IOException(e)
            }

            cipherStream = CipherInputStream(encryptedStream, cipher)
        }
    }

    override fun read(): Int {
        ensureInitialized()
        return cipherStream!!.read()
    }

    override fun read(b: ByteArray): Int {
        ensureInitialized()
        return cipherStream!!.read(b)
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        ensureInitialized()
        return cipherStream!!.read(b, off, len)
    }

    @Throws(IOException::class)
    override fun close() {
        // Closing the wrapper also closes encryptedStream. Before the first read there is no
        // wrapper, so the source is closed directly.
        val stream = cipherStream
        if (stream != null) stream.close() else encryptedStream.close()
    }
}
