package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * ```ts
 *  password: string,
 * ```
 */
@Serializable
data class CxfGeneratedPasswordCredential(
    val password: String
): CxfCredential {
    // Fixed credential type; not part of the serialized form
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.generatedPasswordType
}
