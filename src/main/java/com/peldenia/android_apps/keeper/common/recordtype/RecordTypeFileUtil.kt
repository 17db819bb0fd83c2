/*
 * Reads and appends file-record UIDs stored in a typed record's first FileRef field. Both methods
 * find that field by its type name and only read or change it when its data is a DataStringType.
 */
package com.peldenia.android_apps.keeper.common.recordtype

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import javax.inject.Inject

class RecordTypeFileUtil @Inject constructor() {
    companion object {
        @JvmStatic
        fun newInstance() = RecordTypeFileUtil()
    }

    /**
     * Returns a copy of the FileRef field's values. The result is empty when the record has no
     * FileRef field or that field's data is not a DataStringType.
     */
    fun getFileRecordUids(typedRecord: TypedRecord): List<String> {
        val data = typedRecord.fields.firstOrNull {
            it.type == FieldTypes.Types.FileRef.typeName
        } ?: return listOf()

        return if (data is DataStringType) {
            data.value.toList()
        } else {
            listOf()
        }
    }

    /**
     * With no FileRef field, it appends a new one holding only this UID and returns the result of
     * that add. Otherwise it adds the UID to the existing values and returns what add returns, or
     * false for non-DataStringType data.
     */
    fun addFileRecordUidToTypedRecord(typedRecord: TypedRecord, fileRecordUid: String): Boolean {
        val data = typedRecord.fields.firstOrNull {
            it.type == FieldTypes.Types.FileRef.typeName
        } ?: return typedRecord.fields.add(
            DataStringType(
                FieldTypes.Types.FileRef.typeName,
                mutableListOf(fileRecordUid)
            )
        )

        return if (data is DataStringType) {
            data.value.add(fileRecordUid)
        } else {
            false
        }
    }
}
