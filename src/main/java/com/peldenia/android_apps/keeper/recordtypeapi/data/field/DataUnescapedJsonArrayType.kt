/*
 * Models a record field whose value is kept as a raw JSON array and serialized with
 * kotlinx.serialization. It reports a value only when the array is non-empty, exposes no nested
 * fields and takes no part in search.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray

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
        // The empty-array check runs first, so jsonArray is read only on a non-empty array.
        return value.isNotEmpty() && value.jsonArray.isNotEmpty()
    }

    fun getNestedTypes(): List<FieldTypeJsonData> {
        return emptyList()
    }

    /**
     * The data-class copy gives a new object whose var properties can change independently, while
     * value and complexity still refer to the same instances.
     */
    fun copyField(): DataUnescapedJsonArrayType {
        return copy(value = value)
    }

    override fun clone(): DataUnescapedJsonArrayType = copyField()

    /** JSON content is not searchable, like DataUnescapedJsonType. */
    override fun containsSearch(search: String?): Boolean = false

    /**
     * Kept empty to match containsSearch, which always returns false.
     */
    override val searchableValues: List<String>
        get() = emptyList()
}
