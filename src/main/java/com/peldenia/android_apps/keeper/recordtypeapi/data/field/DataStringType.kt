/*
 * Serializable record field holding a list of strings, though only the first entry counts for
 * value checks, search and searchable values; the other members carry its type, label and optional
 * flags.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.data.field

import com.peldenia.android_apps.keeper.utils.UserLocale
import kotlinx.serialization.Serializable

@Serializable
data class DataStringType (
        override val type: String,
        var value: MutableList<String>,
        override var label: String? = null,
        override var required: Boolean? = null,
        override var privacyScreen: Boolean? = null,
        override var enforceGeneration: Boolean? = null,
        override var complexity: Map<String, Int>? = null,
): FieldTypeJsonData()  {


    override fun clone(): DataStringType {
        // Copy with its own value list so the clone does not share it with this instance
        return this.copy(value = value.toMutableList() )
    }

    override fun hasValue(): Boolean {
        return if (value.isEmpty()) {
            false
        } else {
            // A list whose first string is blank, such as [" ", "x"], counts as having no value;
            // later entries are never checked.
            !value[0].isNullOrBlank()
        }
    }

    override fun containsSearch(search: String?): Boolean {
        // A null or blank search matches every field, even one with no value.
        if (search.isNullOrBlank()) {
            return true
        }
        val locale = UserLocale.INSTANCE.locale
        // Both sides are lowercased with the user's locale, so "ABC" matches the search "b".
        return value.isNotEmpty() && value[0].lowercase(locale).contains(search.lowercase(locale))
    }

    override val searchableValues: List<String>
        get() {
            if (!hasValue()) {
                return emptyList()
            }
            return listOf(value[0])
        }


}
