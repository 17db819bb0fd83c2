/*
 * Holds a serializable numeric field whose list of longs is read only at its first element for
 * value checks and search, while clone gives the copy its own list.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import com.peldenia.android_apps.keeper.utils.UserLocale
import kotlinx.serialization.Serializable

@Serializable
data class DataNumericType(
    override val type: String,
    var value: MutableList<Long>,
    override var label: String? = null,
    override var required: Boolean? = null,
    override var privacyScreen: Boolean? = null,
    override var enforceGeneration: Boolean? = null,
    override var complexity: Map<String, Int>? = null
) : FieldTypeJsonData() {
    /**
     * Zero or negative first values count as empty, so [0] gives false.
     */
    override fun hasValue(): Boolean = value.isNotEmpty() && value[0] > 0

    /**
     * A null or blank search matches every field, even an empty one.
     */
    override fun containsSearch(search: String?): Boolean = if (search.isNullOrBlank()) true else {
        val userLocale = UserLocale.INSTANCE.locale
        // Matches on the decimal text, so 1234 matches "23".
        value.isNotEmpty() && value[0].toString().lowercase(userLocale).contains(search.lowercase(userLocale))
    }

    override val searchableValues: List<String> get() = if (hasValue()) value[0].toString()
        .let { listOf(it) } else emptyList()

    /**
     * A plain copy would share the same list, so the list is copied too.
     */
    override fun clone(): DataNumericType = copy(value = value.toMutableList())
}
