/*
 * Derives display state for a record screen: masking decisions, icon state, a type label, and
 * field definitions paired with their stored data. Standard fields are resolved through the
 * record's template when one is given. Custom fields are resolved by matching each entry's type
 * string to a known user custom field. The class keeps no state of its own, so its methods can be
 * called in any order.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.row.RecordIconHelper
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordIconState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.UserStandardCustomField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class RecordStateHelper(
    private val enforcementHelper: EnforcementHelper,
    private val fieldUtils: RecordTypeFieldUtils,
    private val templateUtil: RecordTypeTemplateUtil,
    private val resourceProvider: ResourceProvider,
    private val iconHelper: RecordIconHelper,
) {
    /**
     * A custom field is hidden whenever custom-field masking is on; otherwise the field's own
     * privacy setting decides, and a null setting counts as unmasked.
     */
    fun isFieldMasked(field: BaseField, customFieldsMaskEnabled: Boolean, isCustomField: Boolean): Boolean =
        if (customFieldsMaskEnabled && isCustomField) true
        else field.privacyScreenProperty ?: false

    /**
     * A non-null recordColor overrides the record's own color, while the icon resource and fetch
     * data always come from the record.
     */
    fun buildIconState(record: Record, recordColor: String?): RecordIconState = RecordIconState(
        defaultIconResId = iconHelper.getIconResource(record),
        fetcherData = iconHelper.getIconData(record),
        recordColor = recordColor ?: record.color
    )

    /**
     * A null or unmatched type id yields CustomTemplate, so callers always get a template.
     */
    fun findStandardTemplate(recordType: String?): StandardTemplates =
        StandardTemplates.entries.find { it.id == recordType } ?: StandardTemplates.CustomTemplate

    /**
     * Returns one pair per input entry, in input order, each holding the resolved field definition
     * and the unchanged input data.
     */
    fun pairCustomFields(customFieldsData: List<FieldTypeJsonData>): List<Pair<BaseField, FieldTypeJsonData>> {
        val userCustomFieldsByType = UserStandardCustomField.entries.groupBy { it.id }
        return customFieldsData.map { customFieldData ->
            val correctField = when {
                customFieldData.type == FieldTypes.Types.Text.getTypeName() ->
                    UserStandardCustomField.Text

                customFieldData.type == FieldTypes.Types.Secret.getTypeName() ->
                    UserStandardCustomField.HiddenText

                customFieldData.type == KnownFields.CardRef.id ->
                    UserStandardCustomField.PaymentRef

                customFieldData.type == KnownFields.AddressRef.id ->
                    UserStandardCustomField.AddressRef

                customFieldData.type == KnownFields.Phone.id ->
                    UserStandardCustomField.Phone

                customFieldData.type == KnownFields.SecurityQuestion.id ->
                    UserStandardCustomField.SecurityQA

                else -> userCustomFieldsByType[customFieldData.type]?.firstOrNull()
            }
            // A matched field is built from the entry's label alone, and an unmatched entry is
            // built from its full data; only the field half of the result is kept.
            val pair = if (correctField != null) fieldUtils.getDataForUserCustomField(
                correctField, customFieldData.label
            ) else fieldUtils.getDataForNonUserCustomField(
                customFieldData
            )
            pair.first to customFieldData
        }
    }

    fun getRecordTypeName(record: Record, recordTemplate: RecordTemplate?): String = when {
        // Typed records and PAM configurations are named from their template; every other record
        // gets the General label.
        record.isTypedRecord() || record.isPamConfiguration() -> {
            if (recordTemplate != null && isKnownTemplate(recordTemplate)) {
                val template = findStandardTemplate(recordTemplate.typeName)
                // An in-scope template whose name matches no standard id shows its raw typeName
                // instead of a localized label.
                if (template == StandardTemplates.CustomTemplate) recordTemplate.typeName
                else resourceProvider.getString(template.label)
            } else if (record.isPamConfiguration()) {
                resourceProvider.getString(R.string.pam_config)
            } else {
                // Reached for typed records whose template is missing or out of scope; it prefers
                // the template's typeName, then the typed record's own type.
                recordTemplate?.typeName ?: record.typedRecord!!.type
            }
        }

        else -> resourceProvider.getString(
            StandardTemplates.General.label
        )
    }

    fun isKnownTemplate(recordTemplate: RecordTemplate): Boolean =
        templateUtil.isInScope(recordTemplate)

    fun getTemplateFields(
        standardFields: List<FieldTypeJsonData>,
        recordType: String,
        recordTemplate: RecordTemplate?,
        isNewRecord: Boolean,
    ): List<Pair<BaseField, FieldTypeJsonData>> {
        // Without a template, the stored data is mapped as is, unless the type is blank, which
        // yields no fields.
        if (recordTemplate == null) return if (recordType.isNotBlank()) {
            fieldUtils.getFieldDataMapFromData(standardFields)
        } else {
            emptyList()
        }
        // With a template, the field list comes from its non-excluded keys, which can depend on
        // whether the record is new.
        val fieldKeys = templateUtil.getNonExcludedFields(recordTemplate, isNewRecord)
        return templateUtil.buildFieldPairs(fieldKeys, standardFields, true, true)
    }

    fun isCustomFieldsMasked(): Boolean =
        enforcementHelper.getBooleanValue(Enforcement.maskCustomFields)

    fun isNotesMasked(): Boolean =
        enforcementHelper.getBooleanValue(Enforcement.maskNotes)
}
