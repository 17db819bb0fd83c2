/*
 * Classifies fields, field data and records by comparing their types against fixed sets. These
 * sets cover the address, file and card reference types, OTP and phone types, and the record
 * templates other records can link to. isNonLinkField compares a BaseField's type object, while
 * isNonLinkData and isLinkedRecordData compare the type-name string of JSON field data.
 * isLinkRecord compares a record's type against template ids.
 */
package com.peldenia.android_apps.keeper.common.recordtype

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Types
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields
import javax.inject.Inject

class RecordTypeLinkUtil @Inject constructor() {
    companion object {
        @JvmStatic
        fun newInstance(): RecordTypeLinkUtil = RecordTypeLinkUtil()
    }

    // False for record reference, OTP and phone fields
    fun isNonLinkField(field: BaseField): Boolean {
        // Any type not listed here returns true. The string-based list in isNonLinkData is kept
        // separately and also excludes KnownFields.OneTimeCode.
        return field.fieldType != Types.AddressRef &&
            field.fieldType != Types.FileRef &&
            field.fieldType != Types.CardRef &&
            field.fieldType != Types.Otp &&
            field.fieldType != Types.Phone
    }

    // False for record reference, one-time code, OTP and phone field data
    fun isNonLinkData(fieldData: FieldTypeJsonData): Boolean {
        // Data whose type string matches none of these six values returns true, including types
        // not otherwise recognised. For example, FileRef data returns false.
        return fieldData.type != Types.AddressRef.typeName &&
            fieldData.type != Types.FileRef.typeName &&
            fieldData.type != Types.CardRef.typeName &&
            fieldData.type != KnownFields.OneTimeCode.id &&
            fieldData.type != KnownFields.Otp.id &&
            fieldData.type != Types.Phone.typeName
    }

    // True for field data that references an address, file or card record
    fun isLinkedRecordData(fieldData: FieldTypeJsonData): Boolean {
        // These three reference types are all excluded by isNonLinkData, so any data that returns
        // true here returns false there.
        return fieldData.type == Types.AddressRef.typeName ||
            fieldData.type == Types.FileRef.typeName ||
            fieldData.type == Types.CardRef.typeName
    }

    // True for the record types that other records can link to
    fun isLinkRecord(typedRecord: TypedRecord): Boolean {
        // Matches the record's type id against five standard templates, so photo and contact
        // records count as linkable alongside address, file and payment card records.
        return typedRecord.type == StandardTemplates.Address.id ||
            typedRecord.type == StandardTemplates.File.id ||
            typedRecord.type == StandardTemplates.Photo.id ||
            typedRecord.type == StandardTemplates.PaymentCard.id ||
            typedRecord.type == StandardTemplates.Contact.id
    }
}
