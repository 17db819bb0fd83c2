package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CxfAddressCredential(
    val streetAddress: CxfEditableField? = null,
    val postalCode: CxfEditableField? = null,
    val city: CxfEditableField? = null,
    val territory: CxfEditableField? = null,
    val country: CxfEditableField? = null,
    val tel: CxfEditableField? = null,
) : CxfCredential {
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.addressType
}
