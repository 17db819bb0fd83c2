package com.peldenia.android_apps.keeper.common.util.encryption

import java.io.IOException
import java.io.OutputStream
import java.security.GeneralSecurityException

import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec

class KeeperAesCipherOutputStream(
    private val out: OutputStream,
    private val cipher: Cipher,
    private val key: SecretKeySpec,
) : KeeperCipherOutputStream() {
    private lateinit var cos: CipherOutputStream

    // Lazily write iv the first time we write data to this cos
    // so iv is prepended to the first block of bytes written.
    private fun writeIv() {
        if (!this::cos.isInitialized) {
            try {
                // Init without parameters makes the cipher generate a fresh iv, so cipher.iv can
                // only be read after this call.
                cipher.init(Cipher.ENCRYPT_MODE, key)
                val iv = cipher.iv

                cos = CipherOutputStream(out, cipher)
                // Written before any caller bytes, so the iv always comes first in the stream.
                cos.write(iv)
            } catch (e: GeneralSecurityException) {
                // Wrapped because the OutputStream write methods may only throw IOException.
                throw IOException(e)
            }
        }
    }

    override fun write(oneByte: Int) {
        writeIv()
        cos.write(oneByte)
    }

    override fun write(buffer: ByteArray) {
        writeIv()
        cos.write(buffer)
    }

    override fun write(buffer: ByteArray, offset: Int, count: Int) {
        writeIv()
        cos.write(buffer, offset, count)
    }

    override fun flush() {
        if (this::cos.isInitialized) cos.flush() else out.flush()
    }

    override fun close() {
        // An empty payload still gets its iv and padding block, so it decrypts to empty.
        writeIv()
        cos.close()
    }

    // The iv is written into the stream by writeIv, so none is exposed to callers.
    override fun getIv(): ByteArray? = null

    /**
     * False because the iv is already part of the written stream.
     */
    override fun requiresIvBePrepended() = false
}
