/*
 * Holds what buildAttestation returns: the credential JSON for the client plus the key pair, COSE
 * algorithm, raw id and optional PRF data that the caller keeps for later assertions. Both classes
 * replace data-class equality with content comparison of their ByteArray fields, because generated
 * equals compares array references.
 */
package com.peldenia.android_apps.keeper.webauthnapi

import com.peldenia.android_apps.keeper.encryption.EcKeyPair
import org.json.JSONObject

/**
 * prfData defaults to null, which covers requests without a usable PRF extension.
 */
data class WebauthnAttestationResult(
    val publicKeyCredentialJson: JSONObject,
    val ecKeyPair: EcKeyPair,
    val algorithm: CoseAlgorithm,
    val rawId: ByteArray,
    val prfData: PrfExtensionData? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WebauthnAttestationResult

        if (publicKeyCredentialJson != other.publicKeyCredentialJson) return false
        if (ecKeyPair != other.ecKeyPair) return false
        if (algorithm != other.algorithm) return false
        if (!rawId.contentEquals(other.rawId)) return false
        if (prfData != other.prfData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = publicKeyCredentialJson.hashCode()
        result = 31 * result + ecKeyPair.hashCode()
        result = 31 * result + algorithm.hashCode()
        result = 31 * result + rawId.contentHashCode()
        // A null prfData hashes as 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (prfData?.hashCode() ?: 0)
        return result
    }

    /**
     * prfSecret is the value that WebauthnAssertion.derivePrfData needs later; prfOutput2 may be
     * null, and two nulls compare equal.
     */
    data class PrfExtensionData(val salt1: ByteArray, val prfSecret: ByteArray, val prfOutput: ByteArray, val prfOutput2: ByteArray?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PrfExtensionData

            if (!salt1.contentEquals(other.salt1)) return false
            if (!prfSecret.contentEquals(other.prfSecret)) return false
            if (!prfOutput.contentEquals(other.prfOutput)) return false
            if (!prfOutput2.contentEquals(other.prfOutput2)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = salt1.contentHashCode()
            result = 31 * result + prfSecret.contentHashCode()
            result = 31 * result + prfOutput.contentHashCode()
            result = 31 * result + (prfOutput2?.contentHashCode() ?: 0)
            return result
        }
    }
}
