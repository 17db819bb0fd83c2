package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

/** Selects the serializer for a CXF credential by its "type" field, falling back to CxfUnknownCredentialSerializer. */
public object CxfCredentialSerializer : JsonContentPolymorphicSerializer<CxfCredential>(CxfCredential::class) {
    /**
     * Matching uses exact string equality on "type", so a value that differs only in letter case
     * falls to the else branch. Any new type needs a case here, or it decodes with
     * CxfUnknownCredentialSerializer.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CxfCredential> = when (
        element.stringField(key = "type")
    ) {
        CxfCredentialType.PassKey -> CxfPasskeyCredential.serializer()
        CxfCredentialType.PersonName -> CxfPersonNameCredential.serializer()
        CxfCredentialType.ApiKey -> CxfApiKeyCredential.serializer()
        CxfCredentialType.TOTP -> CxfTotpCredential.serializer()
        CxfCredentialType.Address -> CxfAddressCredential.serializer()
        CxfCredentialType.CreditCard -> CxfCreditCardCredential.serializer()
        CxfCredentialType.GeneratedPassword -> CxfGeneratedPasswordCredential.serializer()
        CxfCredentialType.ItemReference -> CxfItemReferenceCredential.serializer()
        CxfCredentialType.DriversLicense -> CxfDriversLicenseCredential.serializer()
        CxfCredentialType.IdentityDocument -> CxfIdentityDocumentCredential.serializer()
        CxfCredentialType.Passport -> CxfPassportCredential.serializer()
        CxfCredentialType.Note -> CxfNoteCredential.serializer()
        CxfCredentialType.BasicAuth -> CxfBasicAuthCredential.serializer()
        CxfCredentialType.File -> CxfFileCredential.serializer()
        CxfCredentialType.SshKey -> CxfSshKeyCredential.serializer()
        // The parser counts the fields of these credentials against maxCustomFieldsPerItem.
        CxfCredentialType.CustomFields -> CxfCustomFieldsCredential.serializer()
        CxfCredentialType.WiFi -> CxfWifiCredential.serializer()
        else -> CxfUnknownCredentialSerializer
    }
}
