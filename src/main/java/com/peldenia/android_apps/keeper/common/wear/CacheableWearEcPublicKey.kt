/*
 * Wraps encoded EC public key bytes so they can be stored with kotlinx.serialization. Equality,
 * hashing and printing all use the array's contents instead of its identity.
 */
package com.peldenia.android_apps.keeper.common.wear

import kotlinx.serialization.Serializable

/**
 * Cacheable encoded EC public key.
 */
@Serializable
class CacheableWearEcPublicKey(val publicKeyBytes: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CacheableWearEcPublicKey

        return publicKeyBytes.contentEquals(other.publicKeyBytes)
    }

    /**
     * Hashes by content so the hash agrees with equals.
     */
    override fun hashCode(): Int = publicKeyBytes.contentHashCode()

    override fun toString(): String = "CacheableWearEcPublicKey(publicKeyBytes=${publicKeyBytes.contentToString()})"
}
