/*
 * Decides whether an edited list of record fields differs from the original, and doFieldsDiffer
 * reports a change if either of two checks finds one. The first check keeps only fields that pass
 * hasValue() or have a non-blank label. It then needs every kept original to have a kept modified
 * field of the same type with equal values and label. The second check counts fields of each type,
 * including empty ones, so it notices added or removed blank fields that the first check filters
 * out.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataBooleanType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataCombined
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataNumericType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonArrayType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class FieldChangeDetector {

    fun doFieldsDiffer(originalFields: List<FieldTypeJsonData>, modifiedFields: List<FieldTypeJsonData>): Boolean {
        val didExistingFieldsChange = didAnyExistingFieldsChange(originalFields, modifiedFields)
        val didFieldTypesChange = wereAnyFieldsTypesAddedOrRemoved(originalFields, modifiedFields)
        return didExistingFieldsChange || didFieldTypesChange
    }

    private fun didAnyExistingFieldsChange(
        originalFields: List<FieldTypeJsonData>,
        modifiedFields: List<FieldTypeJsonData>
    ): Boolean {
        val modifiedValidFields = modifiedFields.filter { it.hasValue() || it.hasLabel() }
        val originalValidFields = originalFields.filter { it.hasValue() || it.hasLabel() }

        // Different counts of kept fields already mean something was added, removed or cleared, so
        // no pairing is needed.
        if (originalValidFields.size != modifiedValidFields.size) return true

        // Grouping by type means each original is only compared with modified fields of the same
        // type.
        val modifiedFieldsGroupedByType = modifiedValidFields.groupBy { it.type }

        return originalValidFields.any { comparison ->
            val foundFields = modifiedFieldsGroupedByType[comparison.type]

            if (foundFields == null) {
                // This return leaves didAnyExistingFieldsChange itself, not just the lambda,
                // because any is inline; an original whose type has no kept modified field is a
                // change.
                return true
            }

            // Values are compared as lists, so order matters: ["a","b"] and ["b","a"] count as
            // different.
            val comparisonValues = comparison.valueList()
            foundFields.none { base ->
                base.valueList() == comparisonValues && base.label == comparison.label
            }
        }
    }

    private fun wereAnyFieldsTypesAddedOrRemoved(
        originalFields: List<FieldTypeJsonData>,
        modifiedFields: List<FieldTypeJsonData>
    ): Boolean {
        // Groups all fields, empty ones included. Example: an original with one empty "url" field
        // and an edit with two gives counts 1 and 2, so the second loop returns true.
        val groupedComparatorFields = originalFields.groupBy { it.type }
        val groupedModifiedFields = modifiedFields.groupBy { it.type }

        // This loop catches types that lost fields, including types removed entirely, since a
        // missing group counts as 0.
        groupedComparatorFields.keys.forEach { key ->
            if ((groupedComparatorFields[key]?.size ?: 0) > (groupedModifiedFields[key]?.size ?: 0)) {
                return true
            }
        }

        // This loop catches types that gained fields or appear only in the modified list.
        groupedModifiedFields.keys.forEach { key ->
            if ((groupedModifiedFields[key]?.size ?: 0) > (groupedComparatorFields[key]?.size ?: 0)) {
                return true
            }
        }

        return false
    }

    /**
     * The when has no else, so it must cover every FieldTypeJsonData subtype. The single JSON
     * value is wrapped in a list so every type compares by list equality.
     */
    private fun FieldTypeJsonData.valueList(): List<Any> {
        return when (this) {
            is DataStringType -> value
            is DataNumericType -> value
            is DataDateType -> value
            is DataBooleanType -> value
            is DataMultiple -> value
            is DataCombined -> value
            is DataUnescapedJsonType -> listOf(value)
            is DataUnescapedJsonArrayType -> value
        }
    }

    private fun FieldTypeJsonData.hasLabel() = !label.isNullOrBlank()
}
