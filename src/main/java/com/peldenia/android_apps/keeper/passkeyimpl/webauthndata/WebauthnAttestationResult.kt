/*
 * Carries the result of a passkey attestation: the credential JSON, the key pair, the algorithm
 * and the credential ID. Equality and hashing are written by hand so that the rawId bytes are
 * compared by content.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata

import com.peldenia.android_apps.keeper.encryption.EcKeyPair
import com.peldenia.android_apps.keeper.passkeyapi.CoseAlgorithm
import org.json.JSONObject

data class WebauthnAttestationResult(
    val publicKeyCredentialJson: JSONObject,
    val ecKeyPair: EcKeyPair,
    val algorithm: CoseAlgorithm,
    val rawId: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WebauthnAttestationResult

        if (publicKeyCredentialJson != other.publicKeyCredentialJson) return false
        if (ecKeyPair != other.ecKeyPair) return false
        if (algorithm != other.algorithm) return false
        // A plain == on arrays compares identity, so contentEquals lets equal bytes held in
        // separate arrays match.
        if (!rawId.contentEquals(other.rawId)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = publicKeyCredentialJson.hashCode()
        result = 31 * result + ecKeyPair.hashCode()
        result = 31 * result + algorithm.hashCode()
        // contentHashCode keeps the hash consistent with the content-based rawId equality.
        result = 31 * result + rawId.contentHashCode()
        return result
    }
}
