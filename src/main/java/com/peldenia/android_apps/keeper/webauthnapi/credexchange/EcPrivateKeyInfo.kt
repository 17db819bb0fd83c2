/*
 * Holds a parsed EC private key: its scalar, an optional curve and optional public key bytes, with
 * equals and hashCode overridden so the byte array is compared by content rather than by
 * reference.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import java.math.BigInteger

/**
 * Represents a parsed Elliptic Curve Private Key
 */
data class EcPrivateKeyInfo(
    val privateScalar: BigInteger,
    val curve: EcCurve?,
    val publicKeyBytes: ByteArray?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EcPrivateKeyInfo

        if (privateScalar != other.privateScalar) return false
        // Known curves compare by identity, so this holds only when both sides use the same shared
        // instance.
        if (curve != other.curve) return false
        // Null on both sides counts as equal; null against an array does not.
        if (!publicKeyBytes.contentEquals(other.publicKeyBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = privateScalar.hashCode()
        // A null field adds 0 to the hash.
        result = 31 * result + (curve?.hashCode() ?: 0)
        result = 31 * result + (publicKeyBytes?.contentHashCode() ?: 0)
        return result
    }
}
