/*
 * Converts FieldTypeJsonData subtypes to and from a flat structure of up to eight elements: a
 * dataClass discriminator, type, value, and the optional label, required, privacyScreen,
 * enforceGeneration and complexity. serialize picks the discriminator and the value serializer
 * from the runtime subtype, writes the elements in index order and leaves out unset optional ones.
 * deserialize reads the discriminator first and uses it both to decode value and to choose which
 * subtype to build. Both directions compare against the same private name strings, and
 * DataMultiple values nest by calling this serializer again for each child.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import com.peldenia.android_apps.keeper.utils.StringUtil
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
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

object FieldTypeJsonDataSerializer : KSerializer<FieldTypeJsonData>{

    /**
     * Discriminators are the runtime simple names of the subtypes, with a literal fallback when no
     * name is available. serialize writes these exact fields and deserialize matches against them,
     * so both sides always agree.
     */
    private val stringType = DataStringType::class.simpleName ?: "DataStringType"
    private val numericType = DataNumericType::class.simpleName ?: "DataNumericType"
    private val dateType = DataDateType::class.simpleName ?:"DataDateType"
    private val booleanType = DataBooleanType::class.simpleName ?: "DataBooleanType"
    private val multiple = DataMultiple::class.simpleName ?: "DataMultiple"
    private val combined = DataCombined::class.simpleName ?: "DataCombined"
    private val unescapedJsonType = DataUnescapedJsonType::class.simpleName ?: "UnescapedJsonType"
    private val unescapedJsonArrayType = DataUnescapedJsonArrayType::class.simpleName ?: "DataUnescapedJsonArrayType"

    /**
     * Deserialize decodes against this default descriptor. The per-type descriptors built by
     * serialize keep the same eight element names at indices 0 to 7, so index-based decoding
     * lines up either way.
     */
    override var descriptor: SerialDescriptor = buildClassSerialDescriptor("FieldTypeJsonData") {
        element<String>("dataClass", isOptional = true)
        // In this default descriptor only type and value are marked required. dataClass is
        // optional here, unlike in the per-type descriptors.
        element<String>("type", isOptional = false)
        element<String>("value", isOptional = false)
        element<String>("label", isOptional = true)
        element<Boolean>("required", isOptional = true)
        element<Boolean>("privacyScreen", isOptional = true)
        element<Boolean>("enforceGeneration", isOptional = true)
        element<Map<String, Int>>("complexity", isOptional = true)
    }

    /**
     * The element order matters: dataClass is written first so that deserialize already knows the
     * subtype when it reaches value. Example: a DataStringType with type "login", value ["abc"],
     * label "Site" and the other optionals null is written with kotlinx Json as
     * {"dataClass":"DataStringType","type":"login","value":["abc"],"label":"Site"}.
     */
    override fun serialize(encoder: Encoder, value: FieldTypeJsonData) {
        // Each call builds its own descriptor matching the concrete value type
        val descriptor = getDescriptor(value)
        encoder.beginStructure(descriptor).apply{
            // Elements are written against the shared default descriptor, whose names and indices
            // match the per-type one. The structure itself is opened and closed with the per-type
            // descriptor.
            encodeStringElement(this@FieldTypeJsonDataSerializer.descriptor, 0,getClassDiscriminator(value))
            encodeStringElement(this@FieldTypeJsonDataSerializer.descriptor, 1,value.type)
            when(value){
                is DataStringType -> {
                    // When hasValue() is false, an empty list is written instead of the stored
                    // list. deserialize turns an empty string list back into a single empty
                    // string.
                    val data = if(value.hasValue()) value.value else mutableListOf()
                    encodeSerializableElement(this@FieldTypeJsonDataSerializer.descriptor, 2, ListSerializer(String.serializer()), data)
                }
                is DataNumericType -> {
                    encodeSerializableElement(this@FieldTypeJsonDataSerializer.descriptor, 2, ListSerializer(Long.serializer()), value.value)
                }
                is DataDateType -> {
                    encodeSerializableElement(this@FieldTypeJsonDataSerializer.descriptor, 2, ListSerializer(Long.serializer()), value.value)
                }
                is DataBooleanType -> {
                    encodeSerializableElement(this@FieldTypeJsonDataSerializer.descriptor, 2, ListSerializer(Boolean.serializer()), value.value)
                }
                is DataMultiple -> {
                    // Each nested field goes through this serializer again, so every child carries
                    // its own dataClass.
                    encodeSerializableElement(this@FieldTypeJsonDataSerializer.descriptor, 2, ListSerializer(FieldTypeJsonDataSerializer), value.value)
                }
                is DataCombined -> {
                    // Each entry is cast to a string-to-string map so the map serializer can write
                    // it. deserialize reads this same shape in its fallback branch.
                    val data = value.value.map{
                        it as Map<String, String>
                    }
                    encodeSerializableElement(this@FieldTypeJsonDataSerializer.descriptor, 2, ListSerializer(MapSerializer(String.serializer(), String.serializer())), data)
                }
                is DataUnescapedJsonType -> {
                    encodeSerializableElement(this@FieldTypeJsonDataSerializer.descriptor, 2, JsonObject.serializer(), value.value)
                }
                is DataUnescapedJsonArrayType -> {
                    encodeSerializableElement(this@FieldTypeJsonDataSerializer.descriptor, 2, JsonArray.serializer(), value.value)
                }
            }

            // Optional elements are written only when set. A null or blank label is skipped, each
            // nullable Boolean is written only when non-null, and complexity only when non-null
            // and non-empty. deserialize then finds those keys missing and keeps its defaults.
            value.label?.let { label ->
                if(StringUtil.notBlank(label)){
                    encodeStringElement(this@FieldTypeJsonDataSerializer.descriptor, 3, label)
                }
            }
            value.required?.let { required ->
                encodeBooleanElement(this@FieldTypeJsonDataSerializer.descriptor, 4, required)
            }
            value.privacyScreen?.let { privacyScreen ->
                encodeBooleanElement(this@FieldTypeJsonDataSerializer.descriptor, 5, privacyScreen)
            }
            value.enforceGeneration?.let { enforceGeneration ->
                encodeBooleanElement(this@FieldTypeJsonDataSerializer.descriptor, 6, enforceGeneration)
            }
            value.complexity?.let { complexity ->
                if(complexity.isNotEmpty()){
                    encodeSerializableElement(this@FieldTypeJsonDataSerializer.descriptor, 7, MapSerializer(String.serializer(), Int.serializer()), complexity)
                }
            }
        }.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order the decoder reports them until DECODE_DONE and stores each
     * in a local. After the loop it builds the subtype chosen by dataClass from those locals.
     */
    override fun deserialize(decoder: Decoder): FieldTypeJsonData {

        val descriptor = this.descriptor
        val composite=decoder.beginStructure(descriptor)
        // A missing dataClass stays empty, which matches no named subtype, so it falls to the
        // DataCombined branches. A missing label becomes an empty string, and missing Booleans and
        // complexity stay null.
        var dataClass = ""
        // This is a placeholder until index 2 is decoded. The casts after the loop expect the
        // value element to have been read.
        var value: Any = Any()
        var label = ""
        var type = ""
        var required:Boolean? = null
        var privacy:Boolean? = null
        var enforceGeneration:Boolean? = null
        var complexity:Map<String, Int>? = null
        loop@ while (true){
            when (val index=composite.decodeElementIndex(descriptor)){
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }
                0 -> {
                    dataClass = composite.decodeStringElement(descriptor, index)
                }
                1 -> {
                    type = composite.decodeStringElement(descriptor, index)
                }
                // The value decoder is chosen from the dataClass read so far, so dataClass must
                // come before value in the input. If it came after, value would be read as a list
                // of string maps.
                2-> {
                    when(dataClass){
                        stringType -> {
                            value =  composite.decodeSerializableElement(descriptor, index, ListSerializer(String.serializer())).toMutableList()
                        }
                        numericType -> {
                            value = composite.decodeSerializableElement(descriptor, index, ListSerializer(Long.serializer())).toMutableList()
                        }
                        dateType -> {
                            value = composite.decodeSerializableElement(descriptor, index, ListSerializer(Long.serializer())).toMutableList()
                        }
                        booleanType -> {
                            value = composite.decodeSerializableElement(descriptor, index, ListSerializer(Boolean.serializer())).toMutableList()
                        }
                        multiple -> {
                            // Nested fields are decoded recursively, each one resolved by its own
                            // dataClass.
                            value = composite.decodeSerializableElement(descriptor, index, ListSerializer(FieldTypeJsonDataSerializer)).toMutableList()
                        }
                        unescapedJsonType -> {
                            value =  composite.decodeSerializableElement(descriptor, index, JsonObject.serializer())
                        }
                        unescapedJsonArrayType -> {
                            value =  composite.decodeSerializableElement(descriptor, index, JsonArray.serializer())
                        }
                        else -> {
                            // This branch covers the DataCombined name and any unknown or empty
                            // discriminator, reading value as a list of string-to-string maps.
                            value = composite.decodeSerializableElement(descriptor, index, ListSerializer(MapSerializer(String.serializer(), String.serializer()))).toMutableList()
                        }
                    }

                }
                3 -> {
                    label = composite.decodeStringElement(descriptor, index)
                }
                4-> {
                    required = composite.decodeBooleanElement(descriptor, index)
                }
                5 -> {
                    privacy = composite.decodeBooleanElement(descriptor, index)
                }
                6 -> {
                    enforceGeneration = composite.decodeBooleanElement(descriptor, index)
                }
                7-> {
                    complexity = composite.decodeSerializableElement(descriptor, index, MapSerializer(String.serializer(), Int.serializer()))
                }
            }
        }
        // Uses the same discriminator mapping as the index 2 branch, so each cast targets the
        // shape that branch decoded.
        val data = when(dataClass){
            stringType -> {
                // An empty string list is replaced by one empty string, so a decoded
                // DataStringType holds at least one entry. For example, "value":[] yields [""].
                DataStringType(type, (value as MutableList<String>).ifEmpty { mutableListOf("") }, label, required, privacy, enforceGeneration, complexity)
            }
            numericType -> {
                DataNumericType(type, value as MutableList<Long>, label, required, privacy, enforceGeneration, complexity)
            }
            dateType -> {
                DataDateType(type, value as MutableList<Long>, label, required, privacy, enforceGeneration, complexity)
            }
            booleanType -> {
                DataBooleanType(type, value as MutableList<Boolean>, label, required, privacy, enforceGeneration, complexity)
            }
            multiple -> {
                DataMultiple(type, value as MutableList<FieldTypeJsonData>, label, required, privacy, enforceGeneration, complexity)
            }
            unescapedJsonType -> {
                DataUnescapedJsonType(type, value as JsonObject, label, required, privacy, enforceGeneration, complexity)
            }
            unescapedJsonArrayType -> {
                DataUnescapedJsonArrayType(type, value as JsonArray, label, required, privacy, enforceGeneration, complexity)
            }
            else -> {
                // Reached for the DataCombined name and for any discriminator that matched none of
                // the names above.
                DataCombined(type, value as List<Map<String, String>>, label, required, privacy, enforceGeneration, complexity)
            }
        }
        // The structure is closed with the same default descriptor it was opened with.
        composite.endStructure(descriptor)
        return data
    }

    /**
     * Builds a descriptor named after the discriminator, with the same eight element names in the
     * same order as the default descriptor. Only the declared type of value changes with the
     * subtype, so index-based writes against the default descriptor stay aligned. Here dataClass
     * is marked required.
     */
    private fun getDescriptor(data: FieldTypeJsonData) = buildClassSerialDescriptor(getClassDiscriminator(data)) {
        element<String>("dataClass", isOptional = false)
        element<String>("type", isOptional = false)
        when(data){
            is DataStringType -> {
                element<List<String>>("value", isOptional = false)
            }
            is DataNumericType -> {
                element<List<Long>>("value", isOptional = false)
            }
            is DataDateType -> {
                element<List<Long>>("value", isOptional = false)
            }
            is DataBooleanType -> {
                element<List<Boolean>>("value", isOptional = false)
            }
            is DataMultiple -> {
                element<List<FieldTypeJsonData>>("value", isOptional = false)
            }
            is DataUnescapedJsonType -> {
                element<List<DataUnescapedJsonType>>("value", isOptional = false)
            }
            else -> {
                element<List<Map<String, String>>>("value", isOptional = false)
            }
        }
        element<String>("label", isOptional = true)
        element<Boolean>("required", isOptional = true)
        element<Boolean>("privacyScreen", isOptional = true)
        element<Boolean>("enforceGeneration", isOptional = true)
        element<Map<String, Int>>("complexity", isOptional = true)
    }
    /**
     * Maps the runtime subtype to its discriminator string. Any FieldTypeJsonData not matched by a
     * named case, including DataCombined, gets the combined name, which lands in the else branches
     * of deserialize and rebuilds as DataCombined.
     */
    private fun getClassDiscriminator(data: FieldTypeJsonData) = when(data) {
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
