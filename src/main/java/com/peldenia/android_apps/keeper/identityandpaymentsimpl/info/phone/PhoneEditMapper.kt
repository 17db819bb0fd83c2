/*
 * Converts Phone objects to editable PhoneEditRow entries and back. A null input list gives no
 * rows. When converting back, rows with blank numbers are dropped, and each remaining row is
 * rebuilt from its original Phone's builder when it has one.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone

import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone

internal class PhoneEditMapper {

    fun mapPhonesToPhoneRows(phones: List<Phone>?): List<PhoneEditRow> = phones?.map { phone -> mapPhoneToPhoneRow(phone) } ?: emptyList()

    fun mapPhoneRowsToPhones(rows: List<PhoneEditRow>): List<Phone> = rows.mapNotNull { row -> mapPhoneRowToPhone(row) }

    private fun mapPhoneToPhoneRow(phone: Phone): PhoneEditRow {
        val uid = phone.uid()
        val value = phone.phoneNumber()
        val code = phone.countryCode()
        val type = phone.type()
        return PhoneEditRow(uid, value, code, type, phone)
    }

    private fun mapPhoneRowToPhone(row: PhoneEditRow): Phone? {
        // Filter out rows with empty values
        if (row.phone.isNullOrBlank()) {
            return null
        }

        // A row with no backing Phone starts a new builder carrying the row's uid; a backing
        // Phone's builder keeps its own uid.
        val builder = row.backingPhone?.toBuilder() ?: Phone.builder().uid(row.uid)
        builder.apply {
            countryCode(row.countryCode)
            phoneNumber(row.phone)
            type(row.type)
        }

        return builder.build()
    }
}
