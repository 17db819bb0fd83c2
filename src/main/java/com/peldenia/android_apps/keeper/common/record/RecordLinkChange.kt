/*
 * Records which file, address and card references one change added or removed, stamped with a
 * creation time, and converts it to and from JSON text; instances order by that time.
 */
package com.peldenia.android_apps.keeper.common.record

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class RecordLinkChange(
    val uid: String,
    val createdTime: Long,
    val fileRefsAdded: List<String> = emptyList(),
    val fileRefsRemoved: List<String> = emptyList(),
    val addressRefsAdded: List<String> = emptyList(),
    val addressRefsRemoved: List<String> = emptyList(),
    val cardRefsAdded: List<String> = emptyList(),
    val cardRefsRemoved: List<String> = emptyList()
) : Comparable<RecordLinkChange> {

    /**
     * Computed once at construction, so it is true when any of the six lists is non-empty.
     */
    @get:JvmName("containsChanges")
    val containsChanges: Boolean =
        fileRefsAdded.isNotEmpty() || fileRefsRemoved.isNotEmpty() ||
            addressRefsAdded.isNotEmpty() || addressRefsRemoved.isNotEmpty() ||
            cardRefsAdded.isNotEmpty() || cardRefsRemoved.isNotEmpty()

    fun serialize(): String {
        val json = Json {
            allowStructuredMapKeys = true
        }
        return json.encodeToString(serializer(), this)
    }

    /**
     * Only createdTime is compared, so two changes made at the same time compare as 0 whatever
     * their references.
     */
    override fun compareTo(other: RecordLinkChange) = createdTime.compareTo(other.createdTime)

    companion object {
        // List fields missing from the JSON decode to empty lists through the constructor
        // defaults.
        fun deserialize(serialized: String): RecordLinkChange {
            val json = Json { allowStructuredMapKeys = true }
            return json.decodeFromJsonElement(serializer(), json.parseToJsonElement(serialized))
        }
    }
}
