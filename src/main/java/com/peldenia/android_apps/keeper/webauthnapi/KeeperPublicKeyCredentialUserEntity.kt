/*
 * Holds the user's raw id bytes with display name and name, and compares, hashes and prints them
 * by id content instead of array identity.
 */
package com.peldenia.android_apps.keeper.webauthnapi

/**
 * Internal representation of PublicKeyCredentialUserEntity.
 */
data class KeeperPublicKeyCredentialUserEntity(
    val id: ByteArray,
    val displayName: String,
    val name: String,
) {
    /**
     * Hand-written because a data class compares array properties by reference. Here two users
     * with equal id bytes and equal names are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeeperPublicKeyCredentialUserEntity

        if (!id.contentEquals(other.id)) return false
        if (displayName != other.displayName) return false
        return name == other.name
    }

    override fun hashCode(): Int {
        var result = id.contentHashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    /**
     * Prints id as its byte values, for example [1, 2], rather than the array's identity string.
     */
    override fun toString(): String {
        return "KeeperPublicKeyCredentialUserEntity(" +
                "id=${id.contentToString()}, " +
                "displayName=$displayName, " +
                "name=$name)"
    }
}
