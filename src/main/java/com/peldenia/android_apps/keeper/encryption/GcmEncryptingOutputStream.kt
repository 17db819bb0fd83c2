/*
 * Streams data through AES-GCM with a 128-bit tag into out. The output is the IV, then ciphertext
 * as it is written, then the remaining bytes and the tag on close. The IV is written in the
 * constructor, so constructing the stream already writes to out. Until close runs, the output is
 * incomplete, and flush does not push out bytes the cipher still holds.
 */
package com.peldenia.android_apps.keeper.encryption

import java.io.OutputStream

import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.modes.GCMBlockCipher
import org.bouncycastle.crypto.modes.GCMModeCipher
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter

class GcmEncryptingOutputStream(
    private val out: OutputStream,
    key: ByteArray,
    iv: ByteArray? = null,
    private val closeUnderlying: Boolean = true
) : OutputStream() {

    private val cipher: GCMModeCipher = GCMBlockCipher.newInstance(AESEngine.newInstance())
    private var closed = false

    /**
     * A random 12-byte IV is made when none is given. It is public so callers can read it.
     */
    val iv: ByteArray = iv ?: KeyGeneratorUtil.generateRandomBytes(12)

    private val singleByte = ByteArray(1)

    init {
        val keyParams = KeyParameter(key)
        val params = AEADParameters(keyParams, 128, this.iv)
        cipher.init(true, params)

        // Write IV first
        out.write(this.iv)
    }

    override fun close() {
        if (!closed) {
            closed = true
            // doFinal emits the bytes the cipher still buffers plus the tag. The closed flag makes
            // a second close do nothing.
            val output = ByteArray(cipher.getOutputSize(0))
            val len = cipher.doFinal(output, 0)
            if (len > 0) {
                out.write(output, 0, len)
            }
            out.flush()

            if (closeUnderlying) {
                out.close()
            }
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        check(!closed) { "Stream is closed" }
        if (len <= 0) return

        val maxOut = cipher.getOutputSize(len)
        val outBuf = ByteArray(maxOut)
        val written = cipher.processBytes(b, off, len, outBuf, 0)
        if (written > 0) {
            out.write(outBuf, 0, written)
        }
    }

    override fun write(b: Int) {
        // Reuses a one-byte array so single-byte writes go through the array path.
        singleByte[0] = b.toByte()
        write(singleByte, 0, 1)
    }
}
