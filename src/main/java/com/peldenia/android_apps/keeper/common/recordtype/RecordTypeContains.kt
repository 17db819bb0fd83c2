/*
 * Answers yes/no questions about what a record or record template contains: address or card links,
 * login or password values, passkeys, file attachments, one-time-code fields and phones. Template
 * overloads match each field's FieldTypes.Types value, while overloads over field data compare the
 * raw type string against known ids, and a null list gives false. The class keeps no state, so the
 * injected instance and newInstance behave the same.
 */
package com.peldenia.android_apps.keeper.common.recordtype

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import javax.inject.Inject

class RecordTypeContains @Inject constructor() {

    companion object {
        @JvmStatic
        fun newInstance(): RecordTypeContains {
            return RecordTypeContains()
        }
    }

    fun hasAddressLinks(recordTemplate: RecordTemplate): Boolean {
        return recordTemplate.fields.any { field -> field.fieldType == FieldTypes.Types.AddressRef }
    }

    /**
     * A null list counts as having no links; matching is by type id only, whether or not the field
     * holds a value.
     */
    fun hasAddressLinks(mutableList: MutableList<FieldTypeJsonData>?): Boolean {
        return mutableList?.any { fieldData -> fieldData.type == Fields.KnownFields.AddressRef.id } ?: false
    }

    fun hasPaymentLinks(recordTemplate: RecordTemplate): Boolean {
        return recordTemplate.fields.any { field -> field.fieldType == FieldTypes.Types.CardRef }
    }

    fun hasPaymentLinks(mutableList: MutableList<FieldTypeJsonData>?): Boolean {
        return mutableList?.any { fieldData -> fieldData.type == Fields.KnownFields.CardRef.id } ?: false
    }

    /**
     * Only string-typed standard fields count, and each must have a value; custom fields are not
     * checked here.
     */
    fun hasLoginOrPasswordFields(typedRecord: TypedRecord): Boolean {
        val loginOrPasswordFields = typedRecord.fields.filterIsInstance<DataStringType>().filter { field ->
            (field.type == FieldTypes.Types.Login.typeName && field.hasValue()) ||
                    (field.type == FieldTypes.Types.Password.typeName && field.hasValue())
        }
        return loginOrPasswordFields.any()
    }

    /**
     * Looks in both standard and custom fields; a passkey field must be a DataMultiple with a
     * value, so an empty passkey slot returns false.
     */
    fun hasPasskey(typedRecord: TypedRecord): Boolean {
        val passkeyField = (typedRecord.fields + typedRecord.custom).firstOrNull { field ->
            field.type == Fields.KnownFields.Passkey.id && field is DataMultiple && field.hasValue()
        }
        return passkeyField != null
    }

    @JvmOverloads
    fun hasFileLinkData(typedRecord: TypedRecord, includeCustomFields: Boolean = false): Boolean {
        val recordFiles = typedRecord.fields.any { field -> field.type == FieldTypes.Types.FileRef.typeName && field.hasValue() }

        return if (recordFiles) {
            true
        } else if (includeCustomFields) {
            typedRecord.custom.any { field -> field.type == FieldTypes.Types.FileRef.typeName && field.hasValue() }
        } else {
            false
        }
    }

    @JvmOverloads
    fun hasTwoFactorCodeData(typedRecord: TypedRecord, includeCustomFields: Boolean = false): Boolean {
        val recordCodeData = typedRecord.fields.any { fieldData ->
            (fieldData.type == FieldTypes.FieldIds.OneTimeCode.fieldId || fieldData.type == FieldTypes.FieldIds.Otp.fieldId) && fieldData.hasValue()
        }

        return when {
            recordCodeData -> true
            includeCustomFields -> typedRecord.custom.any { fieldData ->
                (fieldData.type == FieldTypes.FieldIds.OneTimeCode.fieldId || fieldData.type == FieldTypes.FieldIds.Otp.fieldId) && fieldData.hasValue()
            }
            else -> false
        }
    }

    /**
     * Unlike hasTwoFactorCodeData, this checks presence without requiring a value and always
     * includes custom fields; a null record returns false.
     */
    fun hasTwoFactorCodeField(typedRecord: TypedRecord?): Boolean {
        typedRecord ?: return false

        val recordTwoFactorFields = typedRecord.fields.any { fieldData ->
            fieldData.type == FieldTypes.FieldIds.OneTimeCode.fieldId || fieldData.type == FieldTypes.FieldIds.Otp.fieldId
        }

        return recordTwoFactorFields || typedRecord.custom.any { fieldData ->
            fieldData.type == FieldTypes.FieldIds.OneTimeCode.fieldId || fieldData.type == FieldTypes.FieldIds.Otp.fieldId
        }
    }

    fun hasTwoFactorCodeTemplate(recordTemplate: RecordTemplate): Boolean {
        return recordTemplate.fields.any { it.fieldType == FieldTypes.Types.Otp }
    }

    fun hasPhone(recordTemplate: RecordTemplate): Boolean {
        return recordTemplate.fields.any { it.fieldType == FieldTypes.Types.Phone }
    }

    fun hasPhone(list: List<FieldTypeJsonData>?): Boolean {
        return list?.any { it.type == Fields.KnownFields.Phone.id } ?: false
    }

    /**
     * Matches a single field against the OneTimeCode or Otp ids from Fields.KnownFields,
     * regardless of whether it has a value.
     */
    fun isOtpData(fieldData: FieldTypeJsonData): Boolean {
        return fieldData.type == Fields.KnownFields.OneTimeCode.id || fieldData.type == Fields.KnownFields.Otp.id
    }
}
