/*
 * Builds record templates and lines up each template field with the data a record holds for it.
 * getRecordTemplate looks for a standard template first and falls back to a custom type.
 * pruneExcludedTemplateFields drops excluded fields. getFieldDataMapFromTemplate then matches the
 * remaining fields to existing data by field id against data type, and creates default data
 * through recordTypeFieldUtils where no match exists. Data left over after matching is added after
 * the template fields. Matching uses up a mutable copy of the data, so each data entry is paired
 * at most once.
 */
package com.peldenia.android_apps.keeper.recordtype

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesProcessor
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import javax.inject.Inject

class RecordTypeTemplateUtil @Inject constructor(
        private val recordTypeFieldUtils: RecordTypeFieldUtils,
        private val recordTypeLinkUtil: RecordTypeLinkUtil,
        private val recordTypeBuilder: RecordTypeBuilder
) {

    /**
     * Builds the RecordTypeBuilder from a Context, for callers that create this class without
     * injection.
     */
    companion object {
        @JvmStatic
        fun newInstance(recordTypeFieldUtils: RecordTypeFieldUtils, recordTypeLinkUtil: RecordTypeLinkUtil, context: Context): RecordTypeTemplateUtil {
            val recordTypeBuilder = RecordTypeBuilder.newInstance(context)

            return RecordTypeTemplateUtil(recordTypeFieldUtils, recordTypeLinkUtil, recordTypeBuilder)
        }
    }

    fun isStandardTemplate(template: RecordTemplate?): Boolean {
        return template != null && template.scope == GetRecordTypesProcessor.Scope.STANDARD.value
    }

    /**
     * Fields in ExcludedFields are always excluded. ExcludedFieldsForNewRecords is checked only
     * when isNewRecord is true.
     */
    fun isTemplateFieldExcluded(templateField: BaseField?, isNewRecord: Boolean = false): Boolean {
        val fieldId = templateField?.fieldId

        if (Fields.ExcludedFields.values().any { it.id == fieldId }) {
            return true
        }

        if (isNewRecord && Fields.ExcludedFieldsForNewRecords.values().any { it.id == fieldId }) {
            return true
        }

        return false
    }

    /**
     * Standard ids are checked first, so a custom type with the same id as a standard template is
     * never looked up.
     */
    fun getRecordTemplate(templateId: String): RecordTemplate? {
        val standardTemplate = RecordTypes.StandardTemplates.values().firstOrNull { it.id == templateId }

        return if (standardTemplate != null) {
            recordTypeBuilder.getRecordTemplate(standardTemplate)
        } else {
            recordTypeBuilder.getTemplateByCustomType(templateId)
        }
    }

    private fun getDataForTemplateField(templateField: BaseField, label: String?): FieldTypeJsonData {
        return recordTypeFieldUtils.getDataForField(field = templateField, label = label)
    }

    /**
     * removeAt uses up the matched entry, so later template fields with the same id match the next
     * entry or get default data. Unmatched entries stay in the list for the caller. Example: data
     * of types [a, b, a] and template fields [a] pair a with the first a and leave [b, a].
     */
    private fun getExistingDataForTemplateFieldOrDefaultEmptyData(templateField: BaseField, allExistingData: MutableList<FieldTypeJsonData>): Pair<BaseField, FieldTypeJsonData> {
        val existingDataIndex = allExistingData.indexOfFirst { it.type == templateField.fieldId }

        return if (existingDataIndex < 0) {
            Pair(templateField, getDataForTemplateField(templateField, templateField.label))
        } else {
            Pair(templateField, allExistingData.removeAt(existingDataIndex))
        }
    }

    /**
     * A null list counts as empty, so both take the default-data path.
     */
    private fun isNewRecordWithoutData(dataFields: List<FieldTypeJsonData>?): Boolean {
        return dataFields.orEmpty().isEmpty()
    }

    private fun getFieldFromData(existingData: FieldTypeJsonData): BaseField {
        val knownField = Fields.KnownFields.values().firstOrNull { it.id == existingData.type }

        return if (knownField != null) {
            recordTypeFieldUtils.getKnownField(knownField)
        } else {
            recordTypeFieldUtils.getUnknownField(existingData.type, existingData.label)
        }
    }

    /**
     * Without data, every field gets default data, and link fields are kept only when includeLinks
     * is true. With data, link fields and link data are always dropped, whatever includeLinks
     * says. The result lists template fields in template order, then leftover data in its original
     * order.
     */
    fun getFieldDataMapFromTemplate(templateFields: List<BaseField>, dataFields: List<FieldTypeJsonData>?, includeLinks: Boolean = false): List<Pair<BaseField, FieldTypeJsonData>> {
        if (isNewRecordWithoutData(dataFields)) {
            return if (includeLinks) {
                templateFields.map { Pair(it, getDataForTemplateField(it, it.label)) }
            } else {
                templateFields.filter { recordTypeLinkUtil.isNonLinkField(it) }.map { Pair(it, getDataForTemplateField(it, it.label)) }
            }
        }

        return dataFields?.run {
            val existingData = this.toMutableList()
            val updatedTemplateFields = templateFields.filter { recordTypeLinkUtil.isNonLinkField(it) }.map { getExistingDataForTemplateFieldOrDefaultEmptyData(it, existingData) }.toMutableList()

            // These are entries whose type matched no template field. Each is turned into a known
            // field if its type is in KnownFields, or else into an unknown field built from its
            // type and label.
            val unknownFields = existingData.filter { recordTypeLinkUtil.isNonLinkData(it) }.map { Pair(getFieldFromData(it), it) }
            updatedTemplateFields.addAll(unknownFields)

            updatedTemplateFields
        } ?: emptyList()
    }

    /**
     * The removal runs on a copy, so recordTemplate.fields is left unchanged.
     */
    fun pruneExcludedTemplateFields(recordTemplate: RecordTemplate, newRecord: Boolean = false): List<BaseField> {
        val updatedFields = recordTemplate.fields.toMutableList()

        updatedFields.removeAll { isTemplateFieldExcluded(it, newRecord) }

        return updatedFields
    }

}
