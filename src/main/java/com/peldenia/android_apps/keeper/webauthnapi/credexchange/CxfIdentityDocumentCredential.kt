/*
 * Holds the optional fields of an identity document credential for serialization. Each field
 * defaults to null, so any field may be left out, and the credential type is fixed rather than
 * read from input.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Because type is not a constructor property, equality and hashing depend only on the eleven
 * listed fields.
 */
@Serializable
data class CxfIdentityDocumentCredential(
    val issuingCountry: CxfEditableField? = null,
    val documentNumber: CxfEditableField? = null,
    val identificationNumber: CxfEditableField? = null,
    val nationality: CxfEditableField? = null,
    val fullName: CxfEditableField? = null,
    val birthDate: CxfEditableField? = null,
    val birthPlace: CxfEditableField? = null,
    val sex: CxfEditableField? = null,
    val issueDate: CxfEditableField? = null,
    val expiryDate: CxfEditableField? = null,
    val issuingAuthority: CxfEditableField? = null,
) : CxfCredential {
    // Not part of the serialized form; always set from the credential type.
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.identityDocumentType
}
