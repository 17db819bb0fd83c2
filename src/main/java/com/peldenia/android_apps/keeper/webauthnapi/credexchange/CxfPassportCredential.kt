package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CxfPassportCredential(
    val issuingCountry: CxfEditableField? = null,
    val passportType: CxfEditableField? = null,
    val passportNumber: CxfEditableField? = null,
    val nationalIdentificationNumber: CxfEditableField? = null,
    val nationality: CxfEditableField? = null,
    val fullName: CxfEditableField? = null,
    val birthDate: CxfEditableField? = null,
    val birthPlace: CxfEditableField? = null,
    val sex: CxfEditableField? = null,
    val issueDate: CxfEditableField? = null,
    val expiryDate: CxfEditableField? = null,
    val issuingAuthority: CxfEditableField? = null,
) : CxfCredential {
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.passportType
}
