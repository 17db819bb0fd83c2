package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CxfDriversLicenseCredential(
    val fullName: CxfEditableField? = null,
    val birthDate: CxfEditableField? = null,
    val issueDate: CxfEditableField? = null,
    val expiryDate: CxfEditableField? = null,
    val issuingAuthority: CxfEditableField? = null,
    val territory: CxfEditableField? = null,
    val country: CxfEditableField? = null,
    val licenseNumber: CxfEditableField? = null,
    val licenseClass: CxfEditableField? = null,
) : CxfCredential {
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.driversLicenseType
}
