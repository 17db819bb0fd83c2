/*
 * Encrypts everything written to it with AES-GCM through Bouncy Castle's lightweight API and
 * passes the ciphertext to the wrapped stream. Each instance uses a 128-bit tag and a fresh random
 * 12-byte nonce. The nonce is not written to that stream; it is exposed only through authTag.
 * Every write, flush and close call goes straight to the inner cipher stream.
 */
package com.peldenia.android_apps.keeper.encryption

import java.io.IOException
import java.io.OutputStream

import javax.crypto.spec.SecretKeySpec

import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.engines.AESEngine
import org.bouncycastle.crypto.io.CipherOutputStream
import org.bouncycastle.crypto.modes.GCMBlockCipher
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter

internal class KeeperScGcmCipherOutputStream(out: OutputStream, keySpec: SecretKeySpec) : KeeperCipherOutputStream() {
    private val cipherOutput: CipherOutputStream
    private val nonce: ByteArray

    override val isAuthenticated: Boolean
        get() = true

    override val authTag: ByteArray
        get() = nonce

    init {
        nonce = KeyGeneratorUtil.generateRandomBytes(12)

        val params: CipherParameters = AEADParameters(KeyParameter(keySpec.encoded), 128, nonce)
        val gcm = GCMBlockCipher.newInstance(AESEngine.newInstance())
        gcm.init(true, params)

        cipherOutput = CipherOutputStream(out, gcm)
    }

    @Throws(IOException::class)
    override fun close() {
        // Close must be called, because the cipher stream emits the final GCM block and tag only
        // when it is closed.
        cipherOutput.close()
    }

    @Throws(IOException::class)
    override fun flush() {
        cipherOutput.flush()
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteArray) {
        cipherOutput.write(buffer)
    }

    @Throws(IOException::class)
    override fun write(oneByte: Int) {
        cipherOutput.write(oneByte)
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteArray, offset: Int, count: Int) {
        cipherOutput.write(buffer, offset, count)
    }
}
