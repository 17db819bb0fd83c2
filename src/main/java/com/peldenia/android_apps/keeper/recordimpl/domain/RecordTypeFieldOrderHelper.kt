package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields

class RecordTypeFieldOrderHelper(
    private val fieldUtils: RecordTypeFieldUtils,
    private val templateUtil: RecordTypeTemplateUtil,
) {

    /**
     * Orders a list of [FieldTypeJsonData] using a record template as the primary ordering
     * source, with the field order of the original typed record as a fallback.
     *
     * With a template:
     *   - Template fields that are not excluded are added in template order; a matching field of
     *     [fields] is used when present, otherwise a new field is created from the template.
     *   - Multi-valued fields (i.e., [DataMultiple]) with an Unknown Type ID are inserted back at
     *     their original positions.
     *   - Any remaining, not excluded fields are appended.
     *
     * Without a template, [fields] are grouped by type in the order of the original record's fields.
     */
    fun orderFields(
        fields: List<FieldTypeJsonData>,
        currentTemplate: RecordTemplate?,
        originalTypedRecord: TypedRecord?,
    ): List<FieldTypeJsonData> {
        val templateFields = currentTemplate?.fields

        // A null or empty template list falls through to the original-record ordering.
        return if (!templateFields.isNullOrEmpty()) {
            val orderedFields = mutableListOf<FieldTypeJsonData>()
            val helper = FieldOrderHelper(fields)
            val takenFieldTypeIdToCount = mutableMapOf<String, Int>()

            templateFields.forEach { templateField ->
                if (templateUtil.isExcludedField(templateField)) return@forEach

                val fieldInRecord = helper.takeFieldByType(templateField.fieldId)
                val label = templateField.label
                val existingLabel = fieldInRecord?.label

                // Only a null or blank label is replaced by the template label. This mutates the
                // field object from the caller's list in place.
                if ((existingLabel.isNullOrBlank()) && fieldInRecord != null) {
                    fieldInRecord.label = label
                }

                if (fieldInRecord != null) {
                    // Field present in the typed record, keep the record's field (with its values).
                    orderedFields.add(fieldInRecord)
                    // Counts per type how many template slots have been filled, so later template
                    // fields of the same type know how many were already used.
                    takenFieldTypeIdToCount[templateField.fieldId] =
                        (takenFieldTypeIdToCount[templateField.fieldId] ?: 0) + 1
                } else {
                    // -----------------------------------------------------------------------------------
                    // Field not present in typed record.
                    // Add a field created from the template while the template holds more fields of
                    // this type than have been taken so far.
                    // -----------------------------------------------------------------------------------
                    val templateSize = templateFields.count { it.fieldId == templateField.fieldId }
                    // Example: the template has two "phone" fields and the record has one. The
                    // first slot takes the record's phone (count 1). The second finds none left,
                    // and 2 > 1, so one phone is created from the template (count 2).
                    val takenSize = takenFieldTypeIdToCount[templateField.fieldId] ?: 0
                    val allowMultiplesToMissingFields = templateSize > takenSize
                    if (allowMultiplesToMissingFields) {
                        orderedFields.add(fieldUtils.getDataForField(templateField))
                        takenFieldTypeIdToCount[templateField.fieldId] = takenSize + 1
                    }
                }
            }

            // -----------------------------------------------------------------------------------------
            // Insert any unknown fields with list values on them at their original positions
            // -----------------------------------------------------------------------------------------
            fields.asSequence()
                .withIndex()
                .filter { it.value.type == FieldTypes.Elements.UnknownType.type && it.value is DataMultiple }
                .toList()
                .forEach { indexed ->
                    orderedFields.add(indexed.index.coerceAtMost(orderedFields.size), indexed.value)
                }

            // -----------------------------------------------------------------------------------------
            // Include any remaining fields (not handled above).
            // -----------------------------------------------------------------------------------------
            orderedFields.addAll(helper.remainingFields)
            orderedFields
        } else if (originalTypedRecord != null) {
            // Fields whose type does not occur in the original record are left out of this result.
            val fieldsByType = fields.groupBy { it.type }
            val orderedFields = mutableListOf<FieldTypeJsonData>()
            originalTypedRecord.fields.distinctBy { it.type }.forEach { originalField ->
                val fieldsOfType = fieldsByType[originalField.type] ?: emptyList()
                orderedFields.addAll(fieldsOfType)
            }
            orderedFields
        } else {
            // Returns a new list, so the caller's list is not aliased.
            fields.toMutableList()
        }
    }

    /**
     * Helper that removes fields from the list as they are "taken", leaving out
     * the excluded field type IDs.
     */
    class FieldOrderHelper(fields: List<FieldTypeJsonData>) {
        private val excludedTypeIds = Fields.ExcludedFields.entries.map { it.id }
        /**
         * Fields of excluded type IDs are never taken or appended, so they are dropped from the
         * template-ordered result.
         */
        val remainingFields = fields.filter { !excludedTypeIds.contains(it.type) }.toMutableList()

        fun takeFieldByType(type: String): FieldTypeJsonData? {
            // Takes the first match, so record fields of one type fill template slots in their
            // original order. Removing them keeps a field from being used twice and from
            // reappearing in remainingFields.
            val index = remainingFields.indexOfFirst { it.type == type }
            if (index == -1) return null
            return remainingFields.removeAt(index)
        }
    }
}
