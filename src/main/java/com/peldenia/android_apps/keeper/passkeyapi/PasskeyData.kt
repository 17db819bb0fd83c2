/*
 * Holds one stored passkey: its private key as a JWK, the credential and user ids, the relying
 * party, the username and a creation time, with equality and hashing written out by hand.
 */
package com.peldenia.android_apps.keeper.passkeyapi

import com.nimbusds.jose.jwk.JWK

data class PasskeyData(
    val privateKey: JWK,
    val credentialId: ByteArray,
    val relyingParty: String,
    val username: String,
    val userId: ByteArray,
    val createdDate: Long
) {
    // Byte arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or any other type returns false before the cast below.
        if (javaClass != other?.javaClass) return false

        other as PasskeyData

        if (privateKey != other.privateKey) return false
        if (!credentialId.contentEquals(other.credentialId)) return false
        if (relyingParty != other.relyingParty) return false
        if (username != other.username) return false
        if (!userId.contentEquals(other.userId)) return false
        return createdDate == other.createdDate
    }

    /**
     * Uses the same fields as equals, so equal instances get equal hashes; each step multiplies by
     * 31 and adds the next hash, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = privateKey.hashCode()
        result = 31 * result + credentialId.contentHashCode()
        result = 31 * result + relyingParty.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + userId.contentHashCode()
        result = 31 * result + createdDate.hashCode()
        return result
    }
}
