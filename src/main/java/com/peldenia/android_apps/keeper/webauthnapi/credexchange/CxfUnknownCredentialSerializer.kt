/*
 * Reads and writes credentials of an unrecognized type by keeping the whole JSON object, so
 * unknown members pass through unchanged. Decoding stores the object and takes the type from its
 * "type" member, and encoding writes the stored object back. Only JSON decoders and encoders are
 * accepted.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject

/**
 * Serializer for [CxfUnknownCredential] that preserves the full raw JSON during
 * deserialization and re-serializes the original JSON verbatim on output.
 */
object CxfUnknownCredentialSerializer : KSerializer<CxfUnknownCredential> {

    /**
     * Declares no elements, because both directions handle the JSON element as a whole.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("CxfUnknownCredential")

    override fun deserialize(decoder: Decoder): CxfUnknownCredential {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("CxfUnknownCredential can only be parsed from JSON")
        val element = jsonDecoder.decodeJsonElement()
        // Arrays and primitive values are rejected here.
        val jsonObject = element as? JsonObject
            ?: throw SerializationException("CxfUnknownCredential must be a JSON object")
        return CxfUnknownCredential(
            type = CxfCredentialType(jsonObject.requireString("type")),
            rawJson = jsonObject
        )
    }

    override fun serialize(encoder: Encoder, value: CxfUnknownCredential) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("CxfUnknownCredential can only be serialized to JSON")
        // The type property is not written on its own, so a copy with a changed type still emits
        // the original rawJson.
        jsonEncoder.encodeJsonElement(value.rawJson)
    }
}
