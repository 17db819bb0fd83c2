/*
 * Pulls the searchable strings out of a record for the search index. Each method returns an empty
 * set for record kinds it does not handle, so a caller can apply every method to every record.
 * File titles, custom field names and text values come from the JSON data of EXTRA_SUPPORTED
 * records, while field values and labels come from the field objects of typed records.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.model

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordapi.RecordVersion

import org.json.JSONArray

class RecordSearchDataExtractor {

    /**
     * Array elements that are not objects are skipped, and blank titles are dropped.
     */
    internal fun extractFileTitles(record: Record): Set<String> {
        if (record.version() != RecordVersion.EXTRA_SUPPORTED) return emptySet()

        return record.files()?.let { fileData ->
            if (fileData.length() < 1) return emptySet()
            val unique = mutableSetOf<String>()
            for (i in 0 until fileData.length()) {
                fileData.optJSONObject(i)?.optString(Record.File.title.key())?.let { title ->
                    if (title.isNotBlank()) unique.add(title)
                }
            }
            unique
        } ?: emptySet()
    }

    internal fun extractFieldValues(record: Record): Set<String> {
        if (!record.isTypedRecord()) return emptySet()

        // Only fields marked searchable give values; blank values are kept here.
        return record.typedRecord()
            ?.let { typedRecord ->
                typedRecord.fields().mapNotNull { fieldData ->
                    if (fieldData.isSearchable()) fieldData.values() else null
                }.flatten().toSet()
            } ?: emptySet()
    }

    internal fun extractCustomFieldNames(record: Record): Set<String> {
        if (record.version() != RecordVersion.EXTRA_SUPPORTED) return emptySet()

        // Custom field data that is not a JSONArray gives an empty set.
        return when (val rawData = record.customFieldData()) {
            is JSONArray -> {
                if (rawData.length() < 1) return emptySet()

                val unique = mutableSetOf<String>()
                for (i in 0 until rawData.length()) {
                    val jsonObject = rawData.optJSONObject(i)

                    // A non-blank name is always kept, whatever the field's type.
                    val name = jsonObject.optString("name", "")
                    if (name.isNotBlank()) unique.add(name)

                    // A value is added only when the field's type is exactly "text".
                    if (jsonObject.optString("type") == "text") {
                        val value = jsonObject.optString("value")
                        if (value.isNotBlank()) unique.add(value)
                    }
                }
                unique
            }
            else -> emptySet()
        }
    }

    internal fun extractFieldLabels(record: Record): Set<String> {
        if (!record.isTypedRecord()) return emptySet()

        // Each custom field gives its label, plus its non-blank values if it is searchable.
        return record.typedRecord()
            ?.let { typedRecord ->
                typedRecord.customFields().map { fieldData ->
                    val labels = mutableSetOf<String>()
                    if (fieldData.isSearchable()) {
                        labels.addAll(fieldData.values().filter { it.isNotBlank() })
                    }
                    fieldData.label()?.takeIf { it.isNotBlank() }?.let { labels.add(it) }
                    labels
                }.flatten().toSet()
            } ?: emptySet()
    }
}
