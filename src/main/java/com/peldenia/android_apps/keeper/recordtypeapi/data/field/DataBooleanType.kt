/*
 * Holds a serializable boolean field as a mutable list of values, and overrides the base field's
 * value-presence, cloning and search hooks.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import kotlinx.serialization.Serializable

@Serializable
data class DataBooleanType(
    override val type: String,
    var value: MutableList<Boolean>,
    override var label: String? = null,
    override var required: Boolean? = null,
    override var privacyScreen: Boolean? = null,
    override var enforceGeneration: Boolean? = null,
    override var complexity: Map<String, Int>? = null,
) : FieldTypeJsonData() {

    override fun hasValue(): Boolean = value.isNotEmpty()

    /**
     * copy() is shallow, so the list is duplicated to keep edits on the clone from changing the
     * original.
     */
    override fun clone(): DataBooleanType =
        this.copy(value = value.toMutableList())

    /**
     * Boolean values are never matched; only a null or blank search counts as a hit.
     */
    override fun containsSearch(search: String?): Boolean =
        search.isNullOrBlank()

    override val searchableValues: List<String>
        get() = listOf()
}
