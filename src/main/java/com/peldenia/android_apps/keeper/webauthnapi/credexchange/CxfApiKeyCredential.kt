/*
 * Serializable API key credential; every field is an optional CxfEditableField defaulting to null,
 * so decoding accepts any subset.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CxfApiKeyCredential(
    val key: CxfEditableField? = null,
    val username: CxfEditableField? = null,
    val keyType: CxfEditableField? = null,
    val url: CxfEditableField? = null,
    val validFrom: CxfEditableField? = null,
    val expiryDate: CxfEditableField? = null,
) : CxfCredential {
    /**
     * Excluded from serialization; type is always apiKeyType.
     */
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.apiKeyType
}
