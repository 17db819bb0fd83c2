/*
 * Holds a serializable date field whose values are stored as Longs. Presence, search and
 * searchable values all look only at the first element.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import com.peldenia.android_apps.keeper.utils.UserLocale
import kotlinx.serialization.Serializable

@Serializable
data class DataDateType(
    override val type: String,
    var value: MutableList<Long>,
    override var label: String? = null,
    override var required: Boolean? = null,
    override var privacyScreen: Boolean? = null,
    override var enforceGeneration: Boolean? = null,
    override var complexity: Map<String, Int>? = null
): FieldTypeJsonData() {
    /**
     * A data class copy shares the list, so the list is copied to keep edits to the clone
     * separate.
     */
    override fun clone(): DataDateType = copy(value = value.toMutableList())

    /**
     * A first element of zero or below counts as no value.
     */
    override fun hasValue(): Boolean = value.isNotEmpty() && value[0] > 0

    override fun containsSearch(search: String?): Boolean {
        // A null or blank search matches even an empty field, because this check runs before the
        // empty check.
        if (search.isNullOrBlank()) return true
        val locale = UserLocale.INSTANCE.locale
        if (value.isEmpty()) return false
        // Matches digits of the raw number, so 1700 matches "70".
        return value[0].toString().lowercase(locale).contains(search.lowercase(locale))
    }

    override val searchableValues: List<String>
        get() {
            if (!hasValue()) return emptyList()
            return listOf(value[0].toString())
        }
}
