package com.peldenia.android_apps.keeper.encryption

import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * One AES-CBC operation with a key that AndroidKeyStoreUtil stores (CBC, PKCS7 padding). Encrypting
 * gives the IV followed by the cipher text; decrypting reads the IV from the front of [data].
 * [cipher] is initialised by [init]; for a key that needs the user's authentication it is handed to
 * BiometricPrompt, and [authenticatedResult] is read once the prompt succeeds.
 */
class AndroidKeyStoreEncrypter(
    private val key: SecretKey,
    private val mode: Int,
    private val data: ByteArray
) {
    val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)

    /** False when the cipher cannot be set up (a missing or invalidated key, data shorter than an IV). */
    fun init(): Boolean {
        if (mode != Cipher.ENCRYPT_MODE && data.size <= IV_SIZE) return false
        return try {
            if (mode == Cipher.ENCRYPT_MODE) {
                cipher.init(Cipher.ENCRYPT_MODE, key)
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(data, 0, IV_SIZE))
            }
            true
        } catch (e: GeneralSecurityException) {
            false
        }
    }

    /** The result of the operation, or null when it fails. */
    val authenticatedResult: ByteArray?
        get() = try {
            if (mode == Cipher.ENCRYPT_MODE) {
                cipher.iv + cipher.doFinal(data)
            } else {
                cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE)
            }
        } catch (e: GeneralSecurityException) {
            null
        } catch (e: IllegalStateException) {
            null
        }

    private companion object {
        const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
        const val IV_SIZE = 16
    }
}
