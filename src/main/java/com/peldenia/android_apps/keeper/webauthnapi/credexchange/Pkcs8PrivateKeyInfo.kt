/*
 * Holds a PKCS#8 private key: its algorithm OID, an optional curve, the raw private-key octets, an
 * optional parsed EC key and the full DER encoding. equals and hashCode compare both byte arrays
 * by content and the other fields by their own equals, so equal instances hash equally.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

/**
 * Represents a PKCS#8 Private Key structure
 */
data class Pkcs8PrivateKeyInfo(
    val algorithmOid: String,
    val curve: EcCurve?,
    val privateKeyOctets: ByteArray, // Raw bytes of the privateKey
    val ecPrivateKey: EcPrivateKeyInfo?, // Parsed EC Private Key if applicable
    val pkcs8DerBytes: ByteArray // Full DER-encoded PKCS#8 structure
) {
    
    /**
     * Recomputed from algorithmOid on each read, so it stores no state of its own.
     */
    val isEcPublicKey: Boolean
        get() = algorithmOid == "1.2.840.10045.2.1"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Pkcs8PrivateKeyInfo

        if (algorithmOid != other.algorithmOid) return false
        if (curve != other.curve) return false
        // Both arrays are non-null here, so plain content comparison applies.
        if (!privateKeyOctets.contentEquals(other.privateKeyOctets)) return false
        // Delegates to EcPrivateKeyInfo.equals, which compares scalar, curve and public key bytes;
        // null on both sides counts as equal.
        if (ecPrivateKey != other.ecPrivateKey) return false
        if (!pkcs8DerBytes.contentEquals(other.pkcs8DerBytes)) return false
        if (isEcPublicKey != other.isEcPublicKey) return false

        return true
    }

    /**
     * Combines the same fields as equals with the 31 multiplier; arrays use contentHashCode to
     * match contentEquals.
     */
    override fun hashCode(): Int {
        var result = algorithmOid.hashCode()
        result = 31 * result + (curve?.hashCode() ?: 0)
        result = 31 * result + privateKeyOctets.contentHashCode()
        result = 31 * result + (ecPrivateKey?.hashCode() ?: 0)
        result = 31 * result + pkcs8DerBytes.contentHashCode()
        result = 31 * result + isEcPublicKey.hashCode()
        return result
    }
}
