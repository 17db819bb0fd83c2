package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataBooleanType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataCombined
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataNumericType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonArrayType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

/**
 * Utility class responsible for detecting changes between lists of field data.
 *
 * This class compares two sets of field data to determine if any fields have been
 * modified, added, removed, or had their values changed.
 */
class FieldChangeDetector {

    /**
     * Checks if there are meaningful changes between two lists of field data.
     *
     * Only fields that have a value or a non-blank label are compared.
     *
     * @param originalFields The original list of field data
     * @param modifiedFields The modified list of field data
     * @return true if there are changes, false otherwise
     */
    private fun hasChangedFields(originalFields: List<FieldTypeJsonData>, modifiedFields: List<FieldTypeJsonData>): Boolean {
        // Only consider fields that should be evaluated for change detection
        val modifiedData = modifiedFields.filter { fieldData ->
            fieldData.hasValue() || hasNonBlankLabel(fieldData)
        }

        // Both lists use the same filter, so fields that are empty and unlabeled are ignored on
        // either side.
        val originalData = originalFields.filter { fieldData ->
            fieldData.hasValue() || hasNonBlankLabel(fieldData)
        }

        // If different number of significant fields, then fields have changed
        if (originalData.size != modifiedData.size) return true

        // Build lookup map of field types to their current data
        val fieldTypeDataMap = modifiedData.groupBy { it.type }

        // Compare each original field with its modified version
        return originalData.any { originalField ->
            val modifiedFieldList = fieldTypeDataMap[originalField.type] ?: return true
            // Read once for each original field, not once per candidate.
            val originalValues = getFieldValues(originalField)
            // An original field is unchanged if some modified field of its type has equal values
            // and an equal label. A single modified field can match several originals.
            modifiedFieldList.none { modifiedField ->
                val modifiedValues = getFieldValues(modifiedField)
                // Compare field values and labels
                originalValues == modifiedValues &&
                        modifiedField.label == originalField.label
            }
        }
    }

    /**
     * Checks whether field values, labels or the number of fields of each type differ
     * between two lists of field data.
     *
     * @param originalFields The original list of field data
     * @param modifiedFields The modified list of field data
     * @return true if there are changes, false otherwise
     */
    fun hasAnyFieldChanges(originalFields: List<FieldTypeJsonData>, modifiedFields: List<FieldTypeJsonData>): Boolean {
        // This check only sees fields that have a value or a label.
        val changedFields = hasChangedFields(originalFields, modifiedFields)
        // This check counts every field, including empty ones. For example, original [] and
        // modified [empty text field] pass the first check, because both filter to []. Here the
        // text count goes from 0 to 1, so the result is true.
        val fieldCountChanges = hasFieldCountChanges(originalFields, modifiedFields)
        return changedFields || fieldCountChanges
    }

    /**
     * Determines whether a field has a non-blank label.
     *
     * @param fieldData The field data to check
     * @return true if the field has a non-blank label, false otherwise
     */
    private fun hasNonBlankLabel(fieldData: FieldTypeJsonData): Boolean {
        // A null label or one that is only whitespace counts as no label.
        return !fieldData.label.isNullOrBlank()
    }

    /**
     * Extracts the value(s) from field data based on its type.
     *
     * @param fieldData The field data to extract values from
     * @return The field values in an appropriate format for comparison
     */
    private fun getFieldValues(fieldData: FieldTypeJsonData): List<*> {
        // There is no else branch, so this when must stay exhaustive over the FieldTypeJsonData
        // subtypes. A new subtype will not compile until it is handled here. The single JSON value
        // is wrapped in a list so that every branch compares as a list.
        return when (fieldData) {
            is DataStringType -> fieldData.value
            is DataNumericType -> fieldData.value
            is DataDateType -> fieldData.value
            is DataBooleanType -> fieldData.value
            is DataMultiple -> fieldData.value
            is DataCombined -> fieldData.value
            is DataUnescapedJsonType -> listOf(fieldData.value)
            is DataUnescapedJsonArrayType -> fieldData.value
        }
    }

    /**
     * Checks if the number of fields of each type has changed between two lists.
     *
     * This detects if fields have been added or removed.
     *
     * @param originalFields The original list of field data
     * @param modifiedFields The modified list of field data
     * @return true if the count of any field type has changed, false otherwise
     */
    private fun hasFieldCountChanges(originalFields: List<FieldTypeJsonData>, modifiedFields: List<FieldTypeJsonData>): Boolean {
        // For example, two phone fields and one text field give phone=2 and text=1.
        val originalFieldsByType = originalFields.groupBy { it.type }
        val modifiedFieldsByType = modifiedFields.groupBy { it.type }

        // Check if any fields were removed
        for (fieldType in originalFieldsByType.keys) {
            val originalCount = originalFieldsByType[fieldType]?.size ?: 0
            val modifiedCount = modifiedFieldsByType[fieldType]?.size ?: 0
            if (originalCount > modifiedCount) {
                return true
            }
        }

        // Check if any fields were added
        for (fieldType in modifiedFieldsByType.keys) {
            val modifiedCount = modifiedFieldsByType[fieldType]?.size ?: 0
            val originalCount = originalFieldsByType[fieldType]?.size ?: 0
            if (originalCount < modifiedCount) {
                return true
            }
        }

        // Every type has the same count in both lists.
        return false
    }
}
