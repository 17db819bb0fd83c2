package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A WEB AUTHENTICATION SCHEME (INCL. BASIC-AUTH) REPRESENTS CREDENTIALS USED IN WEB AUTHENTICATION FLOWS [HTTP WWW-AUTHENTICATE], INCL BASIC-AUTH AND COOKIES
 *
 * Constructor:
 * - username:   The username to be used for authentication
 * - password:   A password or secret. If the type is set to hidden, then masking algorithms may be applied.
 */

@Serializable
class CxfBasicAuthCredential (
    val username: CxfEditableField? = null,
    val password: CxfEditableField? = null,
) : CxfCredential {
    // The credential type is fixed for this class and is not part of the serialized fields.
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.basicAuthType
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only username and password are compared, because credentialType is the same constant in
        // every instance.
        if (other !is CxfBasicAuthCredential) return false

        if (username != other.username) return false
        if (password != other.password) return false

        return true
    }

    override fun hashCode(): Int {
        var result = username?.hashCode() ?: 0
        // Combines both fields with a 31 multiplier and counts a null field as 0, so credentials
        // that equals treats as equal always get the same hash.
        result = 31 * result + (password?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CxfBasicAuthCredential(username=$username, password=$password)"
    }
}
