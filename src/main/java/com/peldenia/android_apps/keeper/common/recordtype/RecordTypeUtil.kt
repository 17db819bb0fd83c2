/*
 * Separates a list of field data into two-factor code fields and all other fields, treating a null
 * list as empty. Selection asks recordTypeContains.isOtpData, while removal compares type ids
 * directly.
 */
package com.peldenia.android_apps.keeper.common.recordtype

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields

class RecordTypeUtil(val recordTypeContains: RecordTypeContains) {
    companion object {
        @JvmStatic
        fun newInstance() : RecordTypeUtil {
            return RecordTypeUtil(
                RecordTypeContains.newInstance()
            )
        }
    }

    /**
     * Keeps only fields whose type is neither the OneTimeCode id nor the Otp id.
     */
    fun filterTwoFactorCodeFields(fields: List<FieldTypeJsonData>?): List<FieldTypeJsonData> {
        return fields?.filter {
            it.type != KnownFields.OneTimeCode.id && it.type != KnownFields.Otp.id
        } ?: listOf()
    }

    fun getTwoFactorCodeFields(fields: List<FieldTypeJsonData>?): List<FieldTypeJsonData> {
        return fields?.filter {
            recordTypeContains.isOtpData(it)
        } ?: listOf()
    }
}
