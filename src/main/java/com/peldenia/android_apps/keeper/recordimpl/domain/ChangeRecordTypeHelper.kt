/*
 * Moves records to another record template and saves them. The observe methods wrap the work in
 * Observable.fromCallable, so nothing runs until subscription and a thrown error reaches onError.
 * convertRecord rebuilds each record's typed record by pooling its standard and custom fields.
 * Fields whose type the template lists become the ordered standard fields, and the rest stay as
 * custom fields only when populated. The Record objects passed in are changed in place, then all
 * of them are written in one updateRecords call that marks them modified, and that call's Boolean
 * is the result.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtypeapi.PhoneDataHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

import io.reactivex.Observable

class ChangeRecordTypeHelper(
    private val templateUtil: RecordTypeTemplateUtil, private val recordDao: RecordDaoFacade,
    private val fieldOrderHelper: RecordTypeFieldOrderHelper
) {

    /**
     * Every record must already hold a typed record; a null one throws at the !! before anything
     * is saved.
     */
    private fun changeRecordsTemplate(records: List<Record>, newTemplate: RecordTemplate): Boolean {
        val recordsToUpdate = ArrayList<Record>()
        for (record in records) {
            val typedRecord = record.typedRecord
            val updatedRecord = convertRecord(typedRecord!!, newTemplate)
            record.typedRecord = updatedRecord
            recordsToUpdate.add(record)
        }
        return saveRecords(recordsToUpdate)
    }

    /**
     * A null type converts nothing and saves an empty list.
     */
    private fun changeRecordsToStandard(records: List<Record>, type: RecordTypes.StandardTemplates?): Boolean {
        val recordsToUpdate = ArrayList<Record>()
        for (record in records) {
            val typedRecord = record.typedRecord
            if(type != null) {
                // The template is looked up again for each record, from the standard type's id.
                val newTemplate = templateUtil.findTemplate(type.id)
                val updatedRecord = convertRecord(typedRecord!!, newTemplate)
                record.typedRecord = updatedRecord
                recordsToUpdate.add(record)
            }
        }
        return saveRecords(recordsToUpdate)
    }

    fun observeTemplateChange(records: List<Record>, newTemplate: RecordTemplate): Observable<Boolean> {
        return Observable.fromCallable { changeRecordsTemplate(records, newTemplate) }
    }

    fun observeStandardTemplateChange(records: List<Record>, type: RecordTypes.StandardTemplates?): Observable<Boolean> {
        return Observable.fromCallable { changeRecordsToStandard(records, type) }
    }

    fun convertRecord(typedRecord: TypedRecord, template: RecordTemplate): TypedRecord {
        // Standard fields come first in the pooled list, so leftover custom fields keep the old
        // standard-before-custom order.
        val allFields = (typedRecord.fields + typedRecord.custom) as MutableList<FieldTypeJsonData>
        return buildConvertedRecord(typedRecord, allFields, template)
    }

    fun buildConvertedRecord(
        existingRecord: TypedRecord, allFieldData: MutableList<FieldTypeJsonData>, template: RecordTemplate
    ): TypedRecord {
        // Only the uid and title carry over from the old record. The account and the type are set
        // anew.
        val convertedRecord = copyRecordWithType(existingRecord, template.typeName)
        // Example: template ids [login, password] and old fields login, password, url with text
        // and a note without a value give standard fields login and password ordered by
        // fieldOrderHelper and custom field url; the note is dropped.
        val templateFieldIds = template.fields.map { it.fieldId }
        // Every field of a listed type is kept, so two fields of one type both move to the
        // standard list.
        val templateFields = allFieldData.filter { it.type in templateFieldIds }
        val remainingFields = allFieldData.filter { it.type !in templateFieldIds }

        val orderedFields = fieldOrderHelper.orderFields(templateFields, template, existingRecord)
        convertedRecord.fields.addAll(orderedFields)

        remainingFields.forEach { field ->
            if (if (field.type == FieldTypes.Types.Phone.type) isPhoneFieldPopulated(field) else field.hasValue()) {
                convertedRecord.custom.add(field)
            }
        }
        return convertedRecord
    }

    private fun copyRecordWithType(existingRecord: TypedRecord, recordTypeId: String): TypedRecord {
        val user = LoginStatus.INSTANCE.localUser
        // With no logged-in local user, the account uid falls back to -1.
        val accountUid = user?.id ?: -1
        return TypedRecord(
            existingRecord.uid,
            accountUid,
            existingRecord.title,
            type = recordTypeId
        )
    }

    private fun isPhoneFieldPopulated(field: FieldTypeJsonData): Boolean {
        return field.type == FieldTypes.Types.Phone.type
                && field is DataMultiple
                && !PhoneDataHelper().extractPhoneData(field).isPhoneNumberEmpty()
    }

    private fun saveRecords(records: List<Record>): Boolean {
        return recordDao.updateRecords(records, RecordDAO.RecordModified.MarkRecordModified, false, false)
    }

}
