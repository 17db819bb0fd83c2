package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.i

@Serializable
data class DataUnescapedJsonArrayType(
    override val type: String,
    val value: JsonArray,
    override var label: String? = null,
    override var required: Boolean? = null,
    override var privacyScreen: Boolean? = null,
    override var enforceGeneration: Boolean? = null,
    override var complexity: Map<String, Int>? = null
) : FieldTypeJsonData() {
    override fun hasValue(): Boolean {
        // The empty-array check runs first, so i() is called only on a non-empty array.
        return value.isNotEmpty() && value.i().isNotEmpty()
    }

    override fun getNestedTypes(): List<FieldTypeJsonData> {
        return emptyList()
    }

    /**
     * The copy shares the same JsonArray instance; only the top-level fields are copied.
     */
    override fun copyField(): DataUnescapedJsonArrayType {
        return copy(value = value)
    }
}
