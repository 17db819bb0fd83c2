/*
 * Turns a passkey field held as DataMultiple into PasskeyFieldData, reading username and relying
 * party through StringFieldDataMapper and the creation date through DateFieldDataMapper. The
 * private key element is parsed with the Nimbus JWK parser only as a check, and its contents are
 * not copied into the result.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.nimbusds.jose.jwk.JWK
import kotlinx.serialization.json.JsonObject

class PasskeyFieldDataMapper(
    private val stringMapper: StringFieldDataMapper,
    private val dateMapper: DateFieldDataMapper
) {

    fun extractCreatedDate(jsonData: FieldTypeJsonData): Long? = dateMapper.getDate(jsonData)

    fun extractString(jsonData: FieldTypeJsonData): String = stringMapper.getFirstValue(jsonData)

    /**
     * Returns null for non-DataMultiple input, for a missing key element and for a key that fails
     * to parse; username, relying party and date may still come back empty or null, so callers can
     * use isValid.
     */
    fun extractPasskeyData(jsonData: FieldTypeJsonData): PasskeyFieldData? {
        var username = ""
        var relyingParty = ""
        var privateKey: JsonObject? = null
        var createdDate: Long? = null
        if (jsonData is DataMultiple) {
            jsonData.value.forEach { value ->
                when (value.type) {
                    usernameTypeKey -> {
                        username = extractString(value)
                    }

                    relyingPartyTypeKey -> {
                        relyingParty = extractString(value)
                    }

                    createdDateTypeKey -> {
                        createdDate = extractCreatedDate(value)
                    }

                    privateKeyTypeKey -> {
                        // If a later key element is not DataUnescapedJsonType, the cast gives null
                        // and clears a key found earlier.
                        val unescaped = value as? DataUnescapedJsonType
                        privateKey = unescaped?.value
                    }
                }
            }
        }
        // Only passkeys whose private key parses as a JWK are returned
        privateKey?.let {
            return try {
                JWK.parse(it.toString())
                PasskeyFieldData(
                    username = username,
                    relyingParty = relyingParty,
                    createdDate = createdDate
                )
            } catch (e: Exception) {
                // Any exception from parsing is caught here, so a malformed key yields null rather
                // than propagating.
                null
            }
        } ?: return null
    }

    private companion object {
        val usernameTypeKey = FieldTypes.Elements.UsernameType.typeName
        val relyingPartyTypeKey = FieldTypes.Elements.RelyingPartyType.typeName
        val createdDateTypeKey = FieldTypes.Elements.CreatedDateType.typeName
        val privateKeyTypeKey = FieldTypes.Elements.PrivateKeyType.typeName
    }
}
