package com.peldenia.android_apps.keeper.accountrecoveryimpl

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

/**
 * Derives two separate values from a recovery phrase: the 256-bit AES key that encrypts the data
 * key backup, and the auth token that the server stores to check the phrase. Each is an
 * HMAC-SHA256 of its own label keyed by the phrase, so the token the server sees never reveals the
 * key. Callers pass the phrase already normalised (see RecoveryPhraseNormalizer).
 */
class RecoveryKeyHelper @Inject constructor() {

    fun generateRecoveryKey(recoveryPhrase: String): ByteArray = derive(recoveryPhrase, RECOVERY_KEY_LABEL)

    fun generateRecoveryAuthToken(recoveryPhrase: String): ByteArray = derive(recoveryPhrase, AUTH_TOKEN_LABEL)

    private fun derive(recoveryPhrase: String, label: String): ByteArray {
        val mac = Mac.getInstance(HMAC_SHA256)
        mac.init(SecretKeySpec(recoveryPhrase.toByteArray(Charsets.UTF_8), HMAC_SHA256))
        return mac.doFinal(label.toByteArray(Charsets.UTF_8))
    }

    private companion object {
        const val HMAC_SHA256 = "HmacSHA256"
        const val RECOVERY_KEY_LABEL = "recovery_key_aes_gcm_encryption"
        const val AUTH_TOKEN_LABEL = "recovery_auth_token"
    }
}
