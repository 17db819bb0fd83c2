package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CxfCustomFieldsCredential(
    val id: String? = null,
    val label: String? = null,
    val fields: List<CxfEditableField> = emptyList(),
) : CxfCredential {
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.customFieldsType
}
