/*
 * Encrypts everything written into out with a Cipher and key supplied by the caller. The
 * CipherOutputStream is created lazily, on the first write or on close. The cipher's IV is written
 * through that stream before any data, and no authentication tag is exposed.
 */
package com.peldenia.android_apps.keeper.encryption

import java.io.IOException
import java.io.OutputStream
import java.security.GeneralSecurityException

import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec

class KeeperAesCipherOutputStream(
    private val out: OutputStream,
    private val cipher: Cipher,
    private val key: SecretKeySpec
) : KeeperCipherOutputStream() {
    /**
     * It is created on the first write, or by close. Calling flush before any write throws, because
     * cos does not yet exist.
     */
    private lateinit var cos: CipherOutputStream

    override fun close() {
        try {
            // Initializing here means a close with no prior write still emits the IV and the final
            // cipher output. If initialization fails, out is closed before the error is rethrown.
            initCipherStream()
        } catch (e: IOException) {
            out.close()
            throw e
        }
        cos.close()
    }

    override fun flush() {
        cos.flush()
    }

    override fun write(buffer: ByteArray) {
        initCipherStream()
        cos.write(buffer)
    }

    override fun write(oneByte: Int) {
        initCipherStream()
        cos.write(oneByte)
    }

    override fun write(buffer: ByteArray, offset: Int, count: Int) {
        initCipherStream()
        cos.write(buffer, offset, count)
    }

    override val authTag: ByteArray? = null
    override val isAuthenticated = false

    private fun initCipherStream() {
        if (!this::cos.isInitialized) {
            try {
                // Initializing with only a key lets the cipher choose its own IV, which is read
                // back on the next line.
                cipher.init(Cipher.ENCRYPT_MODE, key)
                val iv = cipher.iv
                cos =  CipherOutputStream(out, cipher)
                cos.write(iv)
            } catch (e: GeneralSecurityException) {
                throw IOException(e)
            }
        }
    }
}
