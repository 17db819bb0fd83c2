/*
 * Converts records to a different record template and saves them. Both public observables defer
 * the work to a callable. The callable builds a converted TypedRecord for each record through
 * changeRecord, collects the records, and saves them together through the DAO facade, emitting the
 * save result. changeRecord pairs each template field with an existing field of the same type and
 * reuses it when it has a value. Whatever is left over becomes custom fields.
 */
package com.peldenia.android_apps.keeper.recordtype

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PhoneDataHelper
import com.peldenia.android_apps.keeper.utilsui.PhoneNumberFormatter

import io.reactivex.Observable

import java.util.ArrayList

class ChangeRecordTypeHelper constructor(private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
                                         private val recordDaoFacade: RecordDaoFacade) {

    /**
     * Nothing runs until subscription; a null type converts no record and saves an empty list.
     */
    fun getChangeRecordTypeObservable(records: List<Record>, type: RecordTypes.StandardTemplates?): Observable<Boolean> =
        Observable.fromCallable { changeRecordTypeByStandardTemplate(records, type) }

    fun getChangeRecordTypeObservable(records: List<Record>, newTemplate: RecordTemplate): Observable<Boolean> =
        Observable.fromCallable { changeRecordTypeByCustomTemplate(records, newTemplate) }

    /**
     * Merges standard and custom field data into one list, which the overload below consumes by
     * removing matched entries.
     */
    fun changeRecord(typedRecord: TypedRecord, newTemplate: RecordTemplate): TypedRecord {
        val allFieldData = typedRecord.fields.plus(typedRecord.custom) as MutableList<FieldTypeJsonData>
        return changeRecord(typedRecord, allFieldData, newTemplate)
    }

    /**
     * allFieldData is mutated: fields reused in the template are removed from it, so what remains
     * becomes custom data. Example: a template Login matches an old Login whatever its label,
     * while a template field labelled Notes matches only an old field of the same type labelled
     * Notes, or one where both labels are blank.
     */
    fun changeRecord(typedRecord: TypedRecord, allFieldData: MutableList<FieldTypeJsonData>, newTemplate: RecordTemplate): TypedRecord {
        val convertedRecord = getConvertedRecord(typedRecord, newTemplate.typeName)

        // Add fields from the new & old record templates.
        val newTemplateFieldsAndLabels = recordTypeTemplateUtil.getFieldDataMapFromTemplate(newTemplate.fields, null, true)

        newTemplateFieldsAndLabels.forEach { pair ->
            val oldFieldWithSameValue = allFieldData.find { fieldData ->
                fieldData.type == pair.first.fieldId &&
                        if (fieldData.type == FieldTypes.FieldIds.Login.fieldId || fieldData.type == FieldTypes.FieldIds.Password.fieldId || fieldData.type == FieldTypes.FieldIds.PinCode.fieldId) {
                            // Match on the field type only.
                            true
                        } else {
                            // Match on the label or empty labels.
                            (fieldData.label.isNullOrBlank() && pair.first.label.isNullOrBlank()) || fieldData.label == pair.first.label
                        }
            }
            // A match without a value is not reused; the template's empty field is added instead,
            // and the old empty field is later dropped by the hasValue check.
            if (oldFieldWithSameValue?.hasValue() == true) {
                // The values in the old record matched the values in new record, reuse them so the field order of the new record is applied and all values are not removed.
                convertedRecord.fields.add(oldFieldWithSameValue)
                // Remove the matched field so it is not added again as a custom field.
                allFieldData.remove(oldFieldWithSameValue)
            } else {
                // Save with empty value, the record is expected to have all the fields from the template even if they are empty.
                pair.second?.let { convertedRecord.fields.add(it) }
            }
        }

        // Save all field data that does not match the fields of the new template as custom fields, skipping empty ones.
        allFieldData.forEach { fieldData ->
            if (!isPhoneFieldWithEmptyPhoneNumber(fieldData) && fieldData.hasValue()) {
                convertedRecord.custom.add(fieldData)
            }
        }
        return convertedRecord
    }

    /**
     * True only for a Phone-typed DataMultiple whose extracted phone strings are empty; such
     * fields are kept out of custom data.
     */
    private fun isPhoneFieldWithEmptyPhoneNumber(fieldData: FieldTypeJsonData): Boolean {
        if (fieldData.type != FieldTypes.Types.Phone.typeName) return false
        if (fieldData !is DataMultiple) return false
        val helper = PhoneDataHelper(PhoneNumberFormatter())
        return helper.extractPhoneDataStrings(fieldData).isPhoneFieldEmpty()
    }

    /**
     * Records whose template cannot be found are skipped and not saved; typedRecord must be
     * non-null for the rest.
     */
    private fun changeRecordTypeByStandardTemplate(records: List<Record>, type: RecordTypes.StandardTemplates?): Boolean {
        val recordsToSave: MutableList<Record> = ArrayList()
        for (record in records) {
            val typedRecord = record.typedRecord
            if (type != null) {
                val newTemplate = recordTypeTemplateUtil.getRecordTemplate(type.id) ?: continue
                record.typedRecord = changeRecord(typedRecord!!, newTemplate)
                recordsToSave.add(record)
            }
        }
        return saveRecords(recordsToSave)
    }

    private fun changeRecordTypeByCustomTemplate(records: List<Record>, newTemplate: RecordTemplate): Boolean {
        val recordsToSave: MutableList<Record> = ArrayList()
        for (record in records) {
            val typedRecord = record.typedRecord
            // Every record is converted; a null typedRecord throws here.
            record.typedRecord = changeRecord(typedRecord!!, newTemplate)
            recordsToSave.add(record)
        }
        return saveRecords(recordsToSave)
    }

    /**
     * Saves every converted record in one call, marking them modified.
     */
    private fun saveRecords(records: List<Record>): Boolean =
        recordDaoFacade.saveAll(records, RecordDAO.RecordModified.MarkRecordModified, false, false)


    /**
     * Keeps uid, title and notes, and the type becomes the new template's name. userId is the
     * local user's id, or -1 when no local user is available. Fields are filled by changeRecord
     * afterwards.
     */
    private fun getConvertedRecord(typedRecord: TypedRecord, type: String): TypedRecord {
        val localUser = LoginStatus.INSTANCE.getLocalUser()
        return TypedRecord(uid = typedRecord.uid,
            userId = localUser?.id ?: -1,
            title = typedRecord.title,
            type = type,
            notes = typedRecord.notes)
    }
}
