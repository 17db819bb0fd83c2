/*
 * Pairs template field definitions with field data for a record, using either fresh data for a new
 * record or matched stored data for an existing one, and answers template lookup, scope and
 * exclusion questions. buildFieldPairs picks the empty path or the existing path. The existing
 * path groups stored data by type, matches template fields in template order, and then appends
 * leftover stored entries with a resolved field definition. Link fields are dropped unless the
 * matching flag is set. The companion's lookup tables are built lazily once and shared by every
 * instance.
 */
package com.peldenia.android_apps.keeper.common.recordtype

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesProcessor
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.ExcludedFields
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.ExcludedFieldsForNewRecords
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields

/**
 * Utility for building and managing record type templates, fields, and field pairs.
 */
class RecordTypeTemplateUtil(
    private val fieldUtils: RecordTypeFieldUtils,
    private val linkUtil: RecordTypeLinkUtil,
    private val recordTypeBuilder: RecordTypeBuilder
) {
    companion object {
        /**
         * Ids excluded for every record; isExcludedField also checks excludedNewRecordFieldIds,
         * but only for new records.
         */
        private val excludedFieldIds: Set<String> by lazy { ExcludedFields.entries.map { it.id }.toSet() }
        private val excludedNewRecordFieldIds: Set<String> by lazy { ExcludedFieldsForNewRecords.entries.map { it.id }.toSet() }
        private val standardTemplatesById: Map<String, StandardTemplates> by lazy {
            StandardTemplates.entries.associateBy { it.id }
        }
        private val knownFieldsById: Map<String, KnownFields> by lazy {
            KnownFields.entries.associateBy { it.id }
        }
        // Record template scopes after the three that GetRecordTypesProcessor.Scope stores.
        private const val PAM_SCOPE = 3
        private const val PAM_CONFIGURATION_SCOPE = 4
        /**
         * Scopes that isInScope accepts: the standard scope value plus 3 and 4.
         */
        private val scopeIds: Set<Int> by lazy {
            setOf(
                GetRecordTypesProcessor.Scope.STANDARD.value,
                PAM_SCOPE,
                PAM_CONFIGURATION_SCOPE
            )
        }
    }

    fun buildFieldTypeJsonData(templateField: BaseField, label: String?): FieldTypeJsonData {
        return fieldUtils.getDataForField(templateField, null, label)
    }

    fun buildFieldPairs(
        templateFields: List<BaseField>,
        dataFields: List<FieldTypeJsonData>?,
        includeLinksForNewRecord: Boolean = false,
        includeLinksForExistingRecord: Boolean = false
    ): List<Pair<BaseField, FieldTypeJsonData>> {
        // A null list and an empty list both take the new-record path, so the !! below is never
        // reached with null.
        return if (isDataFieldsEmpty(dataFields)) {
            processEmpty(templateFields, includeLinksForNewRecord)
        } else {
            processExisting(
                templateFields,
                dataFields!!,
                includeLinksForExistingRecord
            )
        }
    }

    private fun processEmpty(
        templateFields: List<BaseField>,
        includeLinksForNewRecord: Boolean
    ): List<Pair<BaseField, FieldTypeJsonData>> {
        val filteredFields = if (includeLinksForNewRecord) {
            templateFields
        } else {
            // Without the flag, link fields are skipped, so the result has no entries for them.
            templateFields.filter { linkUtil.isNonLinkField(it) }
        }

        return filteredFields.map { field ->
            field to buildFieldTypeJsonData(field, field.label)
        }
    }

    private fun processExisting(
        templateFields: List<BaseField>,
        existingFields: List<FieldTypeJsonData>,
        includeLinksForExistingRecord: Boolean
    ): List<Pair<BaseField, FieldTypeJsonData>> {
        // Each entry keeps its original index so duplicates of one type stay distinct. For
        // example, two "phone" entries at indices 1 and 3 become [1, 3] under the key "phone" and
        // are claimed in that order.
        val existingFieldsByType = existingFields
            .withIndex()
            .groupBy { it.value.type }

        val result = mutableListOf<Pair<BaseField, FieldTypeJsonData>>()
        // Indices already paired with a template field; both passes share this set so no stored
        // entry is added twice.
        val processedIndices = mutableSetOf<Int>()

        processExistingMatchingFields(
            templateFields,
            existingFieldsByType,
            processedIndices,
            result,
            includeLinksForExistingRecord
        )

        // Must run after the matching pass because it relies on processedIndices being filled.
        processRemainingExistingFields(
            existingFields,
            processedIndices,
            result,
            includeLinksForExistingRecord
        )

        return result
    }

    private fun processExistingMatchingFields(
        templateFields: List<BaseField>,
        existingFieldsByType: Map<String, List<IndexedValue<FieldTypeJsonData>>>,
        processedIndices: MutableSet<Int>,
        result: MutableList<Pair<BaseField, FieldTypeJsonData>>,
        includeLinksForExistingRecord: Boolean
    ) {
        for (templateField in templateFields) {
            // A skipped link template field claims no stored entry; the later pass applies the
            // same flag to leftover data.
            if (!includeLinksForExistingRecord && !linkUtil.isNonLinkField(templateField)) {
                continue
            }

            // Match each template field with the first unused existing field of the same type
            val matchingExisting = existingFieldsByType[templateField.fieldId]
                ?.firstOrNull { it.index !in processedIndices }

            if (matchingExisting != null) {
                processedIndices.add(matchingExisting.index)
                result.add(templateField to matchingExisting.value)
            } else {
                // No unused entry of this type remains, so a default entry with the template label
                // is added. For example, a template with two "phone" fields and one stored phone
                // gets the stored entry first and then a new one.
                result.add(templateField to buildFieldTypeJsonData(templateField, templateField.label))
            }
        }
    }

    private fun processRemainingExistingFields(
        existingFields: List<FieldTypeJsonData>,
        processedIndices: Set<Int>,
        result: MutableList<Pair<BaseField, FieldTypeJsonData>>,
        includeLinksForExistingRecord: Boolean
    ) {
        for ((index, existingField) in existingFields.withIndex()) {
            // Leftovers are appended after all template pairs, in their original stored order.
            if (index in processedIndices) continue

            if (!includeLinksForExistingRecord && !linkUtil.isNonLinkData(existingField)) {
                continue
            }

            val baseField = resolveBaseField(existingField)
            result.add(baseField to existingField)
        }
    }

    /**
     * A type id found in KnownFields maps to that known field definition; any other type becomes
     * an unknown field built from the data's own type and label.
     */
    fun resolveBaseField(existingData: FieldTypeJsonData): BaseField {
        return knownFieldsById[existingData.type]
            ?.let { fieldUtils.getKnownField(it) }
            ?: fieldUtils.getUnknownField(existingData.type, existingData.label)
    }

    /**
     * Standard template ids are checked first, and any other id is looked up as a custom type;
     * either !! throws if the builder returns null.
     */
    fun findTemplate(templateId: String): RecordTemplate {
        val template = standardTemplatesById[templateId]
        return if (template != null) {
            recordTypeBuilder.getRecordTemplate(template)!!
        } else {
            recordTypeBuilder.getTemplateByCustomType(templateId)!!
        }
    }

    fun isDataFieldsEmpty(dataFields: List<FieldTypeJsonData>?): Boolean {
        return dataFields.isNullOrEmpty()
    }

    fun isInScope(template: RecordTemplate?): Boolean {
        // A null template is never in scope.
        return template != null && template.scope in scopeIds
    }

    fun isExcludedField(templateField: BaseField?, isNewRecord: Boolean = false): Boolean {
        // A null field is never treated as excluded.
        val fieldId = templateField?.fieldId ?: return false
        return if (isNewRecord) {
            fieldId in excludedFieldIds || fieldId in excludedNewRecordFieldIds
        } else {
            fieldId in excludedFieldIds
        }
    }

    /**
     * Keeps template order; with newRecord true, fields in either exclusion set are dropped.
     */
    fun getNonExcludedFields(recordTemplate: RecordTemplate, newRecord: Boolean = false): List<BaseField> {
        return recordTemplate.fields
            .filterNot { isExcludedField(it, newRecord) }
    }
}
