/*
 * Creates a new, empty typed record from a template. A standard type is first resolved to its
 * template, and creation then always goes through the template overload. That overload prunes
 * excluded fields, gets default data for each non-link field, and adds each distinct data entry to
 * a new TypedRecord named after the template's type.
 */
package com.peldenia.android_apps.keeper.recordtype.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import javax.inject.Inject

class DefaultTypedRecordCreator @Inject constructor(
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val recordTypeBuilder: RecordTypeBuilder
) : TypedRecordCreator {

    /**
     * Throws IllegalStateException when the builder has no template for this type.
     */
    override fun createRecord(type: RecordTypes.StandardTemplates, uid: String): TypedRecord {
        val template = checkNotNull(recordTypeBuilder.getRecordTemplate(type)) { "no template for $type" }
        return createRecord(template, uid)
    }

    override fun createRecord(recordTemplate: RecordTemplate, uid: String): TypedRecord {
        // newRecord = false means only ExcludedFields is removed; ExcludedFieldsForNewRecords
        // still shows.
        val fieldsToDisplay = recordTypeTemplateUtil.pruneExcludedTemplateFields(recordTemplate, newRecord = false)
        // Passing null data takes the default-data path, so every field gets freshly built data.
        val newTypedRecordFields = recordTypeTemplateUtil.getFieldDataMapFromTemplate(fieldsToDisplay, null, includeLinks = false)
        val typedRecord = TypedRecord(uid, type = recordTemplate.typeName)
        newTypedRecordFields.forEach { pair ->
            val (_, fieldData) = pair
            // The contains check relies on FieldTypeJsonData equality, so if two fields yield
            // equal default data, only the first is added.
            if (fieldData != null && !typedRecord.fields.contains(fieldData)) {
                typedRecord.fields.add(fieldData)
            }
        }
        return typedRecord
    }
}
