/*
 * Holds one serializable time-based one-time-password credential; the generated serializer reads
 * and writes its fields.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * CXF TOTP Credential
 */
@Serializable
data class CxfTotpCredential(
    val secret: String,
    val period: Int,
    val digits: Int,
    val username: String? = null,
    val algorithm: String,
    val issuer: String? = null
) : CxfCredential {
    /**
     * Marked transient, so it is never written or read and always holds totpType.
     */
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.totpType
}
