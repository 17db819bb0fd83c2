/*
 * Holds a field value made of key-value maps; presence checks and search read only the first map,
 * while clone copies every map.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import com.peldenia.android_apps.keeper.utils.UserLocale
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class DataCombined(
    override val type: String,
    var value: List<Map<String, @Contextual Any>>,
    override var label: String? = null,
    override var required: Boolean? = null,
    override var privacyScreen: Boolean? = null,
    override var enforceGeneration: Boolean? = null,
    override var complexity: Map<String, Int>? = null
) : FieldTypeJsonData() {

    // Copies each value map so the clone does not share them with this instance
    override fun clone(): DataCombined =
        copy(value = value.map { HashMap(it) }.toMutableList())

    /**
     * An empty list, or a first map with no entries such as [{}], counts as no value.
     */
    override fun hasValue(): Boolean = value.isNotEmpty() && value[0].isNotEmpty()

    override fun containsSearch(search: String?): Boolean {
        return when {
        // A null or blank search matches every field, even one without a value.
        search.isNullOrBlank() -> true
        else -> {
            val locale = UserLocale.INSTANCE.locale
            val searchLowerCase = search.lowercase(locale)
            value.apply {
                if (firstOrNull()?.keys?.any {
                        it.lowercase(locale).contains(searchLowerCase)
                    } == true) {
                    // Returns from containsSearch itself, not just from the apply block; keys and
                    // String values are compared lowercased in the user's locale, and non-String
                    // values never match.
                    return true
                }
                if (firstOrNull()?.values?.any {
                        it is String && it.lowercase(locale)
                            .contains(searchLowerCase)
                    } == true) {
                    return true
                }
            }
            false
        }
        }
    }

    /**
     * Keys come before String values, so {"a": "x", "b": 3} gives [a, b, x].
     */
    override val searchableValues: List<String>
        get() =
            if (!hasValue()) {
                listOf()
            } else {
                (value[0].keys.toList() + value[0].values
                    .filterIsInstance<String>())
            }
}
