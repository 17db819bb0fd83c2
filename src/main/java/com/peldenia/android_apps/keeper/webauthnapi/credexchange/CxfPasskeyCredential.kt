/*
 * Imported passkey: identifiers, user fields, a key string and optional FIDO2 extensions that
 * default to null; the type is fixed to passkey and is not serialized.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CxfPasskeyCredential(
    val credentialId: String,
    val rpId: String,
    val username: String,
    val userDisplayName: String,
    val userHandle: String,
    val key: String,
    val fido2Extensions: CxfFido2Extensions? = null,
) : CxfCredential {
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.passkeyType
}
