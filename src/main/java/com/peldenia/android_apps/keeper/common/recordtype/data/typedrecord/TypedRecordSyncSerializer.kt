/*
 * Converts a TypedRecord to and from a structured form with title, type, field list, custom list
 * and notes. Both directions address elements by positions 1 to 5 of TypedRecord.descriptor and
 * pass the two field lists through FieldTypeJsonDataRemovedClassDiscriminatorSerializer. Decoding
 * starts from empty defaults, accepts elements in any order, and builds the record with an empty
 * first constructor argument and the logged-in user's id.
 */
package com.peldenia.android_apps.keeper.common.recordtype.data.typedrecord

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonDataRemovedClassDiscriminatorSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@ExperimentalSerializationApi
object TypedRecordSyncSerializer : KSerializer<TypedRecord> {
    /**
     * Exposed descriptor; its five elements sit at indices 0 to 4 and name
     * FieldTypeJsonData.serializer(), while the encoding and decoding below use
     * TypedRecord.descriptor and a different item serializer.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("TypedRecord") {
        element("title", String.serializer().descriptor)
        element("type", String.serializer().descriptor)
        element("fields", ListSerializer(FieldTypeJsonData.serializer()).descriptor)
        element("custom", ListSerializer(FieldTypeJsonData.serializer()).descriptor)
        element("notes", String.serializer().descriptor)
    }

    // Element indices follow TypedRecord.descriptor, not this serializer's descriptor.
    override fun serialize(encoder: Encoder, value: TypedRecord) {
        // apply makes the composite encoder the receiver, so every encode call and the closing
        // endStructure run on it; endStructure must come last to finish the object.
        encoder.beginStructure(TypedRecord.descriptor).apply {
            encodeStringElement(TypedRecord.descriptor, 1, value.title)
            encodeStringElement(TypedRecord.descriptor, 2, value.type)
            encodeSerializableElement(
                TypedRecord.descriptor,
                3,
                ListSerializer(FieldTypeJsonDataRemovedClassDiscriminatorSerializer),
                value.fields
            )
            encodeSerializableElement(
                TypedRecord.descriptor,
                4,
                ListSerializer(FieldTypeJsonDataRemovedClassDiscriminatorSerializer),
                value.custom
            )
            encodeStringElement(TypedRecord.descriptor, 5, value.notes)
            endStructure(TypedRecord.descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): TypedRecord {
        decoder.beginStructure(TypedRecord.descriptor).apply {
            // -1 when no user is logged in
            val userId = LoginStatus.INSTANCE.localUser?.id ?: -1
            // These defaults stay when an element is absent: a payload holding only a title yields
            // empty type and notes and two empty lists.
            var title = ""
            var type = ""
            var fields: MutableList<FieldTypeJsonData> = mutableListOf()
            var custom: MutableList<FieldTypeJsonData> = mutableListOf()
            var notes = ""
            // Reads until DECODE_DONE; elements may arrive in any order, a repeated index
            // overwrites the earlier value, and any other index, including 0, is ignored.
            loop@ while (true) {
                when (decodeElementIndex(TypedRecord.descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    1 -> title = decodeStringElement(TypedRecord.descriptor, 1)
                    2 -> type = decodeStringElement(TypedRecord.descriptor, 2)
                    3 -> {
                        // toMutableList turns the decoded read-only List into the MutableList type
                        // the local variable holds.
                        fields = decodeSerializableElement(
                            TypedRecord.descriptor,
                            3,
                            ListSerializer(FieldTypeJsonDataRemovedClassDiscriminatorSerializer)
                        ).toMutableList()
                    }
                    4 -> {
                        custom = decodeSerializableElement(
                            TypedRecord.descriptor,
                            4,
                            ListSerializer(FieldTypeJsonDataRemovedClassDiscriminatorSerializer)
                        ).toMutableList()
                    }
                    5 -> notes = decodeStringElement(TypedRecord.descriptor, 5)
                    else -> {}
                }
            }

            // Arguments are positional: an empty string first, then userId, so the decoded record
            // is tied to whoever is logged in when decoding runs, not to any owner in the payload.
            val record = TypedRecord(
                "",
                userId,
                title,
                type,
                fields,
                custom,
                notes
            )

            // endStructure runs after the record is built; the return inside apply exits
            // deserialize itself, not just the lambda.
            endStructure(TypedRecord.descriptor)
            return record
        }
    }
}
