/*
 * Holds a credential's type, raw id and transport names, with equality, hashing and printing based
 * on the id's bytes rather than the array reference.
 */
package com.peldenia.android_apps.keeper.webauthnapi

import com.peldenia.android_apps.keeper.utils.extensions.encodeBase64

data class KeeperPublicKeyCredentialDescriptor(
    val type: String,
    val id: ByteArray,
    val transports: List<String>
) {

    /**
     * Ids compare by content, so descriptors parsed separately from identical ids are equal and
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeeperPublicKeyCredentialDescriptor

        if (type != other.type) return false
        if (!id.contentEquals(other.id)) return false
        return transports == other.transports
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.contentHashCode()
        result = 31 * result + transports.hashCode()
        return result
    }

    /**
     * The id is shown base64-encoded rather than as a byte list.
     */
    override fun toString(): String {
        return "KeeperPublicKeyCredentialDescriptor(" +
                "type='$type', " +
                "id=${id.encodeBase64()}, " +
                "transports=$transports)"
    }
}
