/*
 * Converts FieldTypeJsonData values to and from a flat structure that has no class discriminator
 * written out. serialize gets the subtype name from getClassDiscriminator, builds a matching
 * descriptor with getDescriptor, then writes the field type, the value and whichever optional
 * elements are set. deserialize reads by element index against the shared default descriptor and
 * keeps the subtype name from element 0. It then uses that name to choose the value serializer and
 * the subtype to build. Both directions share one index layout: 0 subtype name, 1 field type, 2
 * value, 3 label, 4 to 6 flags, 7 complexity.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import com.peldenia.android_apps.keeper.utils.StringUtil
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@OptIn(ExperimentalSerializationApi::class)
object FieldTypeJsonDataRemovedClassDiscriminatorSerializer : KSerializer<FieldTypeJsonData> {

    /**
     * These subtype names are compared against element 0 in deserialize and used as descriptor
     * serial names in getDescriptor. KClass.simpleName can be null, hence the literal fallbacks.
     */
    private val stringType = DataStringType::class.simpleName ?: "DataStringType"
    private val numericType = DataNumericType::class.simpleName ?: "DataNumericType"
    private val dateType = DataDateType::class.simpleName ?: "DataDateType"
    private val booleanType = DataBooleanType::class.simpleName ?: "DataBooleanType"
    private val multiple = DataMultiple::class.simpleName ?: "DataMultiple"
    private val combined = DataCombined::class.simpleName ?: "DataCombined"
    private val unescapedJsonType = DataUnescapedJsonType::class.simpleName ?: "UnescapedJsonType"
    private val unescapedJsonArrayType = DataUnescapedJsonArrayType::class.simpleName ?: "DataUnescapedJsonArrayType"

    // Default descriptor. Each serialize call builds its own per-type descriptor.
    override var descriptor: SerialDescriptor = buildClassSerialDescriptor("FieldTypeJsonData") {
        // Index 0 holds the subtype name. serialize never writes it, so only input that already
        // carries it lets deserialize pick a subtype other than DataCombined.
        element<String>("dataClass", isOptional = true)
        element<String>("type")
        element<String>("value")
        element<String>("label", isOptional = true)
        element<Boolean>("required", isOptional = true)
        element<Boolean>("privacyScreen", isOptional = true)
        element<Boolean>("enforceGeneration", isOptional = true)
        element<Map<String, Int>>("complexity", isOptional = true)
    }

    /**
     * Writes element 1, then element 2, then elements 3 to 7 only when present, and skips element
     * 0. Example: a DataNumericType with type "x", value [5], required true and nothing else set
     * produces type "x", value [5] and required true.
     */
    override fun serialize(encoder: Encoder, value: FieldTypeJsonData) {
        // The descriptor is rebuilt on every call from the runtime subtype, and its serial name is
        // that subtype's name.
        val descriptor = getDescriptor(value)
        encoder.encodeStructure(descriptor) {
            // Element 1 carries the field's own type string, not the subtype name. deserialize
            // reads it back into fieldType.
            encodeStringElement(descriptor, 1, value.type)
            // A subtype that matches none of these branches writes no value element at all.
            when (value) {
                is DataStringType -> encodeSerializableElement(
                    descriptor, 2,
                    ListSerializer(String.serializer()),
                    if (value.hasValue()) value.value else mutableListOf()
                )

                is DataNumericType -> encodeSerializableElement(
                    descriptor, 2,
                    ListSerializer(Long.serializer()), value.value
                )

                is DataDateType -> encodeSerializableElement(
                    descriptor, 2,
                    ListSerializer(Long.serializer()), value.value
                )

                is DataBooleanType -> encodeSerializableElement(
                    descriptor, 2,
                    ListSerializer(Boolean.serializer()), value.value
                )

                is DataMultiple -> encodeSerializableElement(
                    descriptor, 2,
                    ListSerializer(FieldTypeJsonDataSerializer), value.value
                )

                is DataCombined -> encodeSerializableElement(
                    descriptor, 2,
                    ListSerializer(JsonObject.serializer()),
                    value.value.flatMap {
                        // All maps are written together as one list in a single value element at
                        // index 2. An empty value list writes an empty list.
                        val map = mutableMapOf<String, JsonElement>()
                        // Example: a value of [{"a": 1L, "b": 2}, {"c": 3}] with 2 and 3 as Int
                        // gives {"a": 1} from the first map and nothing from the second, so the
                        // written list is [{"a": 1}].
                        it.forEach { entry ->
                            val elem = when (entry.value) {
                                is Long -> JsonPrimitive(entry.value as Long)
                                is String -> JsonPrimitive(entry.value as String)
                                is Boolean -> JsonPrimitive(entry.value as Boolean)
                                is JsonObject -> entry.value as JsonObject
                                else -> null
                            }
                            // Entry values other than Long, String, Boolean or JsonObject are dropped,
                            // Int included. A map left with no entries is left out of the list.
                            elem?.let { map[entry.key] = it }
                        }
                        // Returning an empty list here lets flatMap drop the map instead of
                        // writing an empty object.
                        if (map.isEmpty()) {
                            emptyList<JsonObject>()
                        } else {
                            listOf<JsonObject>(JsonObject(map))
                        }
                    }
                )

                is DataUnescapedJsonType -> encodeSerializableElement(
                    descriptor, 2,
                    JsonObject.serializer(), value.value
                )

                is DataUnescapedJsonArrayType -> encodeSerializableElement(
                    descriptor, 2,
                    JsonArray.serializer(), value.value
                )
            }
            // A null label, or one that StringUtil.notBlank rejects, writes no element.
            // deserialize then yields an empty label, so a null label comes back as an empty
            // string.
            value.label?.let {
                if (StringUtil.notBlank(it)) encodeStringElement(descriptor, 3, it)
            }
            // Each flag is written only when it is non-null, and an absent flag decodes back to
            // null, so null survives a round trip.
            value.required?.let { encodeBooleanElement(descriptor, 4, it) }
            value.privacyScreen?.let { encodeBooleanElement(descriptor, 5, it) }
            value.enforceGeneration?.let { encodeBooleanElement(descriptor, 6, it) }
            // A null or empty complexity map writes nothing. On decode an absent element leaves
            // complexity null, so an empty map comes back as null.
            value.complexity?.let {
                if (it.isNotEmpty()) {
                    encodeSerializableElement(
                        descriptor, 7, MapSerializer(
                                String.serializer(), Int.serializer()
                        ), it
                    )
                }
            }
        }
    }

    /**
     * Collects elements in whatever order decodeElementIndex reports them, then builds the subtype
     * named by element 0. Element 2 must be present: if it never arrives, data stays a plain Any
     * and the cast at the end throws ClassCastException.
     */
    override fun deserialize(decoder: Decoder): FieldTypeJsonData {
        // Placeholder until element 2 is read; the casts in the final when depend on it being
        // replaced.
        var data: Any = Any()
        var required: Boolean? = null
        var privacyScreen: Boolean? = null
        var enforceGeneration: Boolean? = null
        var complexity: Map<String, Int>? = null
        // Holds the subtype name from element 0. It stays empty when the input lacks that element,
        // which sends both whens to their DataCombined else branch.
        var type = ""
        var fieldType = ""
        // Defaults to empty, not null, when element 3 is absent.
        var label = ""

        // Reads with the default descriptor. The indices below mean the same field as in the
        // per-type descriptors built by serialize.
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                // Any index other than DECODE_DONE and 0 to 7 is passed over without reading.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> type = decodeStringElement(descriptor, 0)
                    // The field's own type string, which serialize writes at index 1.
                    1 -> fieldType = decodeStringElement(descriptor, 1)
                    // The value serializer depends on type, so element 0 must come before element
                    // 2 in the input. If value arrives first, type is still empty and the value is
                    // read as a list of string maps. Example: dataClass "DataNumericType" followed
                    // by value [5] yields a MutableList<Long> of [5].
                    2 -> data = when {
                        type == stringType -> {
                            decodeSerializableElement(
                                descriptor,
                                index,
                                ListSerializer(String.serializer())
                            ).toMutableList()
                        }

                        type == numericType -> {
                            decodeSerializableElement(
                                descriptor,
                                index,
                                ListSerializer(Long.serializer())
                            ).toMutableList()
                        }

                        type == dateType -> {
                            decodeSerializableElement(
                                descriptor,
                                index,
                                ListSerializer(Long.serializer())
                            ).toMutableList()
                        }

                        type == booleanType -> {
                            decodeSerializableElement(
                                descriptor,
                                index,
                                ListSerializer(Boolean.serializer())
                            ).toMutableList()
                        }

                        type == multiple -> {
                            decodeSerializableElement(
                                descriptor,
                                index,
                                ListSerializer(FieldTypeJsonDataSerializer)
                            ).toMutableList()
                        }

                        // A JSON object or array value is kept as it is, not wrapped in a list.
                        type == unescapedJsonType -> {
                            decodeSerializableElement(
                                    descriptor,
                                    index,
                                    JsonObject.serializer()
                            )
                        }

                        type == unescapedJsonArrayType -> {
                            decodeSerializableElement(descriptor, index, JsonArray.serializer())
                        }

                        else -> {
                            // Reached for the combined name and for an empty or unmatched type.
                            // Every map value must decode as a string here.
                            decodeSerializableElement(
                                descriptor, index,
                                ListSerializer(
                                    MapSerializer(String.serializer(), String.serializer())
                                )
                            ).toMutableList()
                        }
                    }

                    // Read at the same index where serialize writes the label.
                    3 -> label = decodeStringElement(descriptor, 3)
                    4 -> required = decodeBooleanElement(descriptor, 4)
                    5 -> privacyScreen = decodeBooleanElement(descriptor, 5)
                    6 -> enforceGeneration = decodeBooleanElement(descriptor, 6)
                    // Reads the same String-to-Int map shape that serialize writes at index 7.
                    7 -> complexity = decodeSerializableElement(
                        descriptor,
                        index,
                            MapSerializer(String.serializer(), Int.serializer())
                    )

                    else -> continue@loop
                }
            }
        }

        // Picks the subtype by the same name that chose the decoder for element 2, so each cast
        // matches the shape its branch decoded.
        return when {
            type == stringType -> {
                val list = data as MutableList<String>
                // An empty string list becomes a one-element list holding an empty string.
                // serialize writes an empty list when hasValue() is false, and that list reads
                // back in this form.
                if (list.isEmpty()) {
                    DataStringType(
                        fieldType, mutableListOf(""), label, required, privacyScreen,
                        enforceGeneration, complexity
                    )
                } else {
                    DataStringType(
                            fieldType, list, label, required, privacyScreen, enforceGeneration,
                            complexity
                    )
                }
            }

            // Numeric and date values share the Long list shape, so only the name from element 0
            // tells them apart.
            type == numericType -> {
                DataNumericType(
                    fieldType, data as MutableList<Long>, label, required,
                    privacyScreen, enforceGeneration, complexity
                )
            }

            type == dateType -> {
                DataDateType(
                    fieldType, data as MutableList<Long>, label, required, privacyScreen,
                    enforceGeneration, complexity
                )
            }

            type == booleanType -> {
                DataBooleanType(
                    fieldType, data as MutableList<Boolean>, label, required, privacyScreen,
                    enforceGeneration, complexity
                )
            }

            // Nested entries were decoded through FieldTypeJsonDataSerializer, so their format
            // follows that serializer, not this one.
            type == multiple -> {
                DataMultiple(
                    fieldType, data as MutableList<FieldTypeJsonData>,
                    label, required, privacyScreen, enforceGeneration, complexity
                )
            }

            type == unescapedJsonType -> {
                DataUnescapedJsonType(
                    fieldType, data as JsonObject, label, required, privacyScreen,
                    enforceGeneration, complexity
                )
            }

            type == unescapedJsonArrayType -> {
                DataUnescapedJsonArrayType(
                    fieldType, data as JsonArray, label, required, privacyScreen,
                    enforceGeneration, complexity
                )
            }

            else -> DataCombined(
                fieldType, data as List<Map<String, String>>, label, required,
                privacyScreen, enforceGeneration, complexity
            )
        }
    }

    /**
     * Builds a descriptor named after the subtype, with the same eight element names in the same
     * order as the default descriptor. That keeps the indices serialize writes in line with those
     * deserialize reads. Only the value element's descriptor varies with the subtype.
     */
    private fun getDescriptor(data: FieldTypeJsonData): SerialDescriptor {
        return buildClassSerialDescriptor(getClassDiscriminator(data)) {
            // Declared non-optional here, yet serialize never encodes index 0, so no subtype name
            // is written.
            element<String>("dataClass")
            element<String>("type")
            when (data) {
                is DataStringType -> {
                    element(
                        "value", ListSerializer(String.serializer())
                            .descriptor
                    )
                }

                is DataNumericType -> {
                    element(
                        "value", ListSerializer(Long.serializer())
                            .descriptor
                    )
                }

                is DataDateType -> {
                    element(
                        "value", ListSerializer(Long.serializer())
                            .descriptor
                    )
                }

                is DataBooleanType -> {
                    element(
                        "value", ListSerializer(Boolean.serializer())
                            .descriptor
                    )
                }

                is DataMultiple -> {
                    element(
                        "value", ListSerializer(FieldTypeJsonData.serializer())
                            .descriptor
                    )
                }

                is DataUnescapedJsonType -> {
                    element(
                            "value", ListSerializer(DataUnescapedJsonType.serializer())
                            .descriptor
                    )
                }

                else -> {
                    // DataUnescapedJsonArrayType and DataCombined both get the list-of-string-maps
                    // descriptor from this branch.
                    element(
                        "value",
                        ListSerializer(
                            MapSerializer(
                                String.serializer(), String.serializer()
                            )
                        )
                            .descriptor
                    )
                }
            }
            // Elements 3 to 7 stay optional so that serialize can leave out null or empty ones.
            element<String>("label", isOptional = true)
            element<Boolean>("required", isOptional = true)
            element<Boolean>("privacyScreen", isOptional = true)
            element<Boolean>("enforceGeneration", isOptional = true)
            element<Map<String, Int>>("complexity", isOptional = true)
        }
    }

    /**
     * DataCombined and any subtype not listed here map to the combined name.
     */
    private fun getClassDiscriminator(data: FieldTypeJsonData) = when (data) {
        is DataStringType -> stringType
        is DataNumericType -> numericType
        is DataDateType -> dateType
        is DataBooleanType -> booleanType
        is DataMultiple -> multiple
        is DataUnescapedJsonType -> unescapedJsonType
        is DataUnescapedJsonArrayType -> unescapedJsonArrayType
        else -> combined
    }
}
