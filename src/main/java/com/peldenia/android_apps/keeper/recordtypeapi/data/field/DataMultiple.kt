/*
 * A field whose value is a list of nested field data, answering clone, value-presence and search
 * queries by delegating to each nested item.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import kotlinx.serialization.Serializable

@Serializable
data class DataMultiple(
    override val type: String,
    var value: MutableList<@Serializable(with = FieldTypeJsonDataSerializer::class) FieldTypeJsonData>,
    override var label: String? = null,
    override var required: Boolean? = null,
    override var privacyScreen: Boolean? = null,
    override var enforceGeneration: Boolean? = null,
    override var complexity: Map<String, Int>? = null
) : FieldTypeJsonData() {

    /**
     * Each nested item is cloned as well, so edits to the copy's items leave the original's items
     * unchanged.
     */
    override fun clone(): DataMultiple = copy(value = value.map { it.clone() }.toMutableList())

    override fun hasValue(): Boolean = value.isNotEmpty() && value.any { it.hasValue() }

    override fun containsSearch(search: String?): Boolean {
        // A null or blank search matches every field, even an empty one.
        if (search.isNullOrBlank()) {
            return true
        }

        return value.isNotEmpty() && value.any { it.containsSearch(search) }
    }

    override val searchableValues: List<String>
        get() {
            // With no item holding a value, nothing is searchable.
            if (!hasValue()) {
                return emptyList()
            }
            return value.flatMap { it.searchableValues }
        }
}
