/*
 * Holds a field whose value is a whole JSON object kept as parsed JSON; it is never searched and
 * counts as filled only when that object has entries.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

@Serializable
public data class DataUnescapedJsonType(
    override val type: String,
    public var value: JsonObject,
    override public var label: String? = null,
    override public var required: Boolean? = null,
    override public var privacyScreen: Boolean? = null,
    override public var enforceGeneration: Boolean? = null,
    override public var complexity: Map<String, Int>? = null,
) : FieldTypeJsonData() {

    public override val searchableValues: List<String>
        get() = emptyList()

    override fun hasValue(): Boolean {
        // An empty object {} counts as having no value.
        return value.isNotEmpty() && value.jsonObject.isNotEmpty()
    }

    override fun containsSearch(search: String?): Boolean {
        return false
    }

    /**
     * copy is shallow, so the clone shares this same JsonObject instance.
     */
    override fun clone(): DataUnescapedJsonType {
        return copy(value = this.value)
    }
}
