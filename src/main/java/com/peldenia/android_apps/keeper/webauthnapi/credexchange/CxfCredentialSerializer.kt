/*
 * Picks how each JSON credential object is decoded into a CxfCredential from the content of its
 * "type" field, not from a class discriminator.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

/** Selects the serializer for a CXF credential by its "type" field, falling back to CxfUnknownCredentialSerializer. */
public object CxfCredentialSerializer : JsonContentPolymorphicSerializer<CxfCredential>(CxfCredential::class) {
    /**
     * The type string is wrapped in CxfCredentialType and compared with the known constants. Each
     * of the seventeen listed types maps to its own serializer, and any other value decodes
     * through CxfUnknownCredentialSerializer. As a result, an unrecognised credential type does
     * not fail decoding of the whole import.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CxfCredential> = when (
        CxfCredentialType(element.getString("type"))
    ) {
        CxfCredentialType.passkeyType -> CxfPasskeyCredential.serializer()
        CxfCredentialType.personNameType -> CxfPersonNameCredential.serializer()
        CxfCredentialType.apiKeyType -> CxfApiKeyCredential.serializer()
        CxfCredentialType.totpType -> CxfTotpCredential.serializer()
        CxfCredentialType.addressType -> CxfAddressCredential.serializer()
        CxfCredentialType.creditCardType -> CxfCreditCardCredential.serializer()
        CxfCredentialType.generatedPasswordType -> CxfGeneratedPasswordCredential.serializer()
        CxfCredentialType.itemReferenceType -> CxfItemReferenceCredential.serializer()
        CxfCredentialType.driversLicenseType -> CxfDriversLicenseCredential.serializer()
        CxfCredentialType.identityDocumentType -> CxfIdentityDocumentCredential.serializer()
        CxfCredentialType.passportType -> CxfPassportCredential.serializer()
        CxfCredentialType.noteType -> CxfNoteCredential.serializer()
        CxfCredentialType.basicAuthType -> CxfBasicAuthCredential.serializer()
        CxfCredentialType.fileType -> CxfFileCredential.serializer()
        CxfCredentialType.sshKeyType -> CxfSshKeyCredential.serializer()
        // CxfCustomFieldsCredential is the type whose fields CxfCredentialImportParser sums for
        // the per-item custom-field limit.
        CxfCredentialType.customFieldsType -> CxfCustomFieldsCredential.serializer()
        CxfCredentialType.wifiType -> CxfWifiCredential.serializer()
        else -> CxfUnknownCredentialSerializer
    }
}
