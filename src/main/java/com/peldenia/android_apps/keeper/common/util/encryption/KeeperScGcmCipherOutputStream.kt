/*
 * Encrypts everything written to it with AES in GCM mode using SpongyCastle. The key, a fresh
 * random iv and the tag length are fixed in the constructor, so each instance encrypts exactly one
 * stream. Writes and flush pass straight through, and the iv never enters the output; a caller has
 * to read it through getIv.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import java.io.OutputStream

import javax.crypto.spec.SecretKeySpec

import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.io.CipherOutputStream
import org.spongycastle.crypto.modes.AEADBlockCipher
import org.spongycastle.crypto.modes.GCMBlockCipher
import org.spongycastle.crypto.params.AEADParameters
import org.spongycastle.crypto.params.KeyParameter

/**
 * Encrypts an output stream with AES-GCM using a randomly generated 12 byte iv,
 * which callers have to prepend to the encrypted bytes.
 */
class KeeperScGcmCipherOutputStream(
    out: OutputStream,
    keySpec: SecretKeySpec
) : KeeperCipherOutputStream() {
    private val ivSize = 12
    private val iv: ByteArray
    private val cos: CipherOutputStream

    init {
        iv = EncryptionUtil.generateRandBytesOfLength(ivSize)
        // The tag length is 128 bits, and the raw key bytes come from keySpec.encoded.
        val parameters = AEADParameters(KeyParameter(keySpec.encoded), 128, iv)
        val cipher: AEADBlockCipher = GCMBlockCipher(AESEngine())
        cipher.init(true, parameters)
        cos = CipherOutputStream(out, cipher)
    }

    override fun write(oneByte: Int) {
        cos.write(oneByte)
    }

    override fun write(buffer: ByteArray) {
        cos.write(buffer)
    }

    override fun write(buffer: ByteArray, offset: Int, count: Int) {
        cos.write(buffer, offset, count)
    }

    override fun flush() {
        cos.flush()
    }

    override fun getIv(): ByteArray = iv

    override fun close() {
        // Closing finishes the cipher and writes the final bytes and the GCM tag. Output is
        // incomplete until close runs.
        cos.close()
    }

    override fun requiresIvBePrepended(): Boolean = true
}
