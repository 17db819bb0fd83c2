/*
 * Splits a multi-part phone field into its region, type, number and extension parts, matched by
 * element key, and turns them into plain strings for a PhoneNumberFormatter.
 * extractPhoneDataStrings is the entry point: it walks the parts of a DataMultiple and wraps the
 * matches in RecordTypePhoneDataStrings. That holder can report emptiness or be flattened into
 * RecordTypePhoneData, which getFormattedPhoneNumber consumes. updatePhoneNumberField also goes
 * through extraction, then writes a number with its formatting removed into the number part of the
 * same DataMultiple in place.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.PhoneNumberFormatter
import java.util.Locale

class PhoneDataHelper(
    private val phoneNumberFormatter: PhoneNumberFormatter
) {

    data class RecordTypePhoneData(
        val region: String?,
        val phoneType: String?,
        val phoneNumber: String?,
        val phoneExt: String?
    )

    data class RecordTypePhoneDataStrings(
        val region: DataStringType?,
        val phoneType: DataStringType?,
        val phoneNumber: DataStringType?,
        val phoneExt: DataStringType?
    ) {

        fun isPhoneFieldEmpty(): Boolean {
            return isValueEmpty(phoneNumber)
        }

        fun allDataStringFieldsAreEmpty(): Boolean {
            return isValueEmpty(region)
                    && isValueEmpty(phoneType)
                    && isValueEmpty(phoneNumber)
                    && isValueEmpty(phoneExt)
        }

        /**
         * Only the first value of each part is carried over, and a missing part or an empty value
         * list gives null.
         */
        fun toRecordTypePhoneData(): RecordTypePhoneData {
            return RecordTypePhoneData(
                region = region?.value?.firstOrNull(),
                phoneType = phoneType?.value?.firstOrNull(),
                phoneNumber = phoneNumber?.value?.firstOrNull(),
                phoneExt = phoneExt?.value?.firstOrNull()
            )
        }

        private fun isValueEmpty(recordTypeField: DataStringType?): Boolean {
            // A part counts as empty when it is missing, its value list is empty, or its first
            // value is blank, so a value of ["  "] is empty.
            return recordTypeField?.value?.firstOrNull()?.isBlank() ?: true
        }
    }

    fun extractPhoneDataStrings(data: DataMultiple): RecordTypePhoneDataStrings {
        var region: DataStringType? = null
        var phoneType: DataStringType? = null
        var phoneNumber: DataStringType? = null
        var phoneExt: DataStringType? = null
        // Every part is cast to DataStringType, so a part of another type throws
        // ClassCastException. Parts with other keys are ignored, and if a key repeats, the last
        // part with it wins.
        data.value.map { it as DataStringType }.forEach {
            when (it.type) {
                FieldTypes.Elements.PhoneRegion.key -> region = it
                FieldTypes.Elements.PhoneType.key -> phoneType = it
                FieldTypes.Elements.PhoneNumber.key -> phoneNumber = it
                FieldTypes.Elements.PhoneExt.key -> phoneExt = it
            }

        }

        return RecordTypePhoneDataStrings(
            region = region,
            phoneType = phoneType,
            phoneNumber = phoneNumber,
            phoneExt = phoneExt
        )
    }

    fun firstValueOf(fieldType: DataStringType?): String? {
        if (fieldType == null) return null
        return fieldType.value.firstOrNull()
    }

    private fun removeFormatting(phoneNumber: String): String {
        return phoneNumberFormatter.removeFormatting(phoneNumber)
    }

    /**
     * A missing number becomes an empty string before formatting, while region and extension are
     * passed on as they are, possibly null.
     */
    fun getFormattedPhoneNumber(data: RecordTypePhoneData, fallbackLocale: Locale = UserLocale.INSTANCE.locale): String {
        val phoneNumberFields = PhoneNumberFormatter.PhoneNumberFields(
            region = data.region,
            phoneNumber = data.phoneNumber ?: "",
            phoneExt = data.phoneExt
        )
        return phoneNumberFormatter.formatWithLeadingRegionCode(phoneNumberFields, fallbackLocale)
    }

    fun updatePhoneNumberField(data: DataMultiple?, phoneNumberValue: String?) {
        if (data == null || phoneNumberValue == null) return
        val dataStrings = extractPhoneDataStrings(data)
        // With no number part, nothing is written.
        val phoneNumber = dataStrings.phoneNumber ?: return
        // This overwrites index 0 of the existing part's values, so the change shows through the
        // passed DataMultiple. It also needs that list to hold at least one entry.
        phoneNumber.value[0] = removeFormatting(phoneNumberValue)
    }
}
