/*
 * Holds one serializable SSH key credential: a required key type and private key, plus optional
 * comment and date and source fields. Its credential type is fixed to the SSH key type instead of
 * being a stored field. Equality, hashing and text form all use the six constructor fields.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * SSH key credential.
 */
@Serializable
class CxfSshKeyCredential(
    val keyType: String,
    val privateKey: String,
    val keyComment: String? = null,
    val creationDate: CxfEditableField? = null,
    val expiryDate: CxfEditableField? = null,
    val keyGenerationSource: CxfEditableField? = null
) : CxfCredential {

    /**
     * Transient keeps this out of the serialized form, and it is rebuilt as the SSH key type each
     * time an instance is created.
     */
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.sshKeyType
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CxfSshKeyCredential) return false
        // The type field is left out because it is the same for every instance.
        return keyType == other.keyType &&
            privateKey == other.privateKey &&
            keyComment == other.keyComment &&
            creationDate == other.creationDate &&
            expiryDate == other.expiryDate &&
            keyGenerationSource == other.keyGenerationSource
    }

    override fun hashCode(): Int {
        var result = keyType.hashCode()
        result = 31 * result + privateKey.hashCode()
        // A null optional field adds 0, so two instances with the same fields null still hash
        // alike.
        result = 31 * result + (keyComment?.hashCode() ?: 0)
        result = 31 * result + (creationDate?.hashCode() ?: 0)
        result = 31 * result + (expiryDate?.hashCode() ?: 0)
        result = 31 * result + (keyGenerationSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CxfSshKeyCredential(keyType=$keyType, privateKey=$privateKey, keyComment=$keyComment, " +
            "creationDate=$creationDate, expiryDate=$expiryDate, keyGenerationSource=$keyGenerationSource)"
}
