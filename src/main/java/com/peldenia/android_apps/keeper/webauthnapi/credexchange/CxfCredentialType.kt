/*
 * Wraps a credential-type tag string in an inline value class, so kotlinx.serialization reads and
 * writes it as a bare string rather than an object. The companion holds one named constant per
 * known tag and gathers them in allTypes.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

@Suppress("unused")
@JvmInline
@Serializable
value class CxfCredentialType  (val value : String) {
    /**
     * Returns the raw tag, so a string template on passkeyType yields "passkey" rather than a
     * wrapper form.
     */
    override fun toString(): String = value

    companion object {
        val addressType = CxfCredentialType("address")
        val apiKeyType = CxfCredentialType("api-key")
        val basicAuthType = CxfCredentialType("basic-auth")
        val creditCardType = CxfCredentialType("credit-card")
        val customFieldsType = CxfCredentialType("custom-fields")
        val driversLicenseType = CxfCredentialType("drivers-license")
        val fileType = CxfCredentialType("file")
        val generatedPasswordType = CxfCredentialType("generated-password")
        val identityDocumentType = CxfCredentialType("identity-document")
        val itemReferenceType = CxfCredentialType("item-reference")
        val noteType = CxfCredentialType("note")
        val passkeyType = CxfCredentialType("passkey")
        val passportType = CxfCredentialType("passport")
        val personNameType = CxfCredentialType("person-name")
        val sshKeyType = CxfCredentialType("ssh-key")
        val totpType = CxfCredentialType("totp")
        val wifiType = CxfCredentialType("wifi")

        /**
         * Holds all 17 constants in declaration order. A new constant appears here only if it is
         * also added to this list.
         */
        val allTypes = listOf(
            addressType,
            apiKeyType,
            basicAuthType,
            creditCardType,
            customFieldsType,
            driversLicenseType,
            fileType,
            generatedPasswordType,
            identityDocumentType,
            itemReferenceType,
            noteType,
            passkeyType,
            passportType,
            personNameType,
            sshKeyType,
            totpType,
            wifiType
        )
    }
}
