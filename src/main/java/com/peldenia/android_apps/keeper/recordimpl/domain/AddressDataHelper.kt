/*
 * Builds a flat address view from a stored typed record and lists the stored records that are
 * addresses. toAddressDisplay calls buildAddressData, which takes the first address-type field
 * among the record's standard and then custom fields, keeps its string sub-values, and matches six
 * elements by type. Any missing element becomes a one-entry empty-string value, so no display part
 * is null. getAddressRecords keeps the repository's records of the address type whose uid is also
 * in the set from RecordDaoFacade.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class AddressDataHelper(private val repository: TypedRecordRepository) {

    /**
     * Holds the six address elements; buildAddressData fills every slot, using an empty-string
     * placeholder when the record lacks that element.
     */
    data class RecordTypeAddressDataStringType(
        val street1DataString: DataStringType,
        val street2DataString: DataStringType,
        val cityDataString: DataStringType,
        val stateDataString: DataStringType,
        val zipDataString: DataStringType,
        val countryDataString: DataStringType
    )

    /**
     * Example: street1 values ["1 Main St"] and city values ["Springfield", "Old"] give street1 "1
     * Main St" and city "Springfield"; every other part is "" and the title is copied as is.
     */
    fun toAddressDisplay(record: TypedRecord): RecordTypeAddressDisplay {
        val recordTypeAddressDataStringType = buildAddressData(record)
        return RecordTypeAddressDisplay(
            record.title,
            firstValueOrDefault(recordTypeAddressDataStringType.street1DataString),
            firstValueOrDefault(recordTypeAddressDataStringType.street2DataString),
            firstValueOrDefault(recordTypeAddressDataStringType.cityDataString),
            firstValueOrDefault(recordTypeAddressDataStringType.stateDataString),
            firstValueOrDefault(recordTypeAddressDataStringType.zipDataString),
            firstValueOrDefault(recordTypeAddressDataStringType.countryDataString),
        )
    }

    fun findRecord(recordUid: String): TypedRecord? {
        return repository.getTypedRecord(recordUid)
    }


    /**
     * An element whose value list is empty yields the default, so an empty list and a list holding
     * "" both show as "".
     */
    private fun firstValueOrDefault(data: DataStringType, default: String = "") : String {
        return data.value.firstOrNull() ?: default
    }

    private fun buildAddressData(record: TypedRecord): RecordTypeAddressDataStringType {
        val fields = getAddressFields(record)
        val street1 = findElementData(fields, FieldTypes.Elements.Street1) ?: createEmptyDataString(FieldTypes.Elements.Street1.type)
        val street2 = findElementData(fields, FieldTypes.Elements.Street2) ?: createEmptyDataString(FieldTypes.Elements.Street2.type)
        val city = findElementData(fields, FieldTypes.Elements.City) ?: createEmptyDataString(FieldTypes.Elements.City.type)
        val state = findElementData(fields, FieldTypes.Elements.State) ?: createEmptyDataString(FieldTypes.Elements.State.type)
        val zip = findElementData(fields, FieldTypes.Elements.Zip) ?: createEmptyDataString(FieldTypes.Elements.Zip.type)
        val country = findElementData(fields, FieldTypes.Elements.Country) ?: createEmptyDataString(FieldTypes.Elements.Country.type)
        return RecordTypeAddressDataStringType(street1, street2, city, state, zip, country)
    }

    private fun getAddressFields(record: TypedRecord): List<DataStringType> {
        // Standard fields are searched before custom ones, so a standard address field wins when
        // both exist.
        val field = (record.fields + record.custom).find { it.type == FieldTypes.Types.Address.type }
        return when (field) {
            null -> {
                return listOf()
            }
            is DataMultiple -> {
                // Non-string sub-values are dropped, and an address-type field that is not a
                // DataMultiple gives no elements at all.
                field.value.filterIsInstance<DataStringType>()
            }

            else -> {
                listOf()
            }
        }
    }

    private fun findElementData(dataValues: List<DataStringType>, element: FieldTypes.Elements): DataStringType? {
        // If two sub-values share a type, the first one is used.
        return dataValues.firstOrNull { it.type == element.type }
    }

    private fun createEmptyDataString(fieldType: String): DataStringType {
        return DataStringType(fieldType, mutableListOf(""))
    }

    fun getAddressRecords(): List<TypedRecord> {
        val recordUids = RecordDaoFacade().getRecordUids()
        // A record must have the address type and also be among the known record uids.
        return repository.getAllTypedRecords()
            .asSequence()
            .filter { isAddressRecord(it) }
            .filter { isRecordInSet(recordUids, it) }
            .toList()
    }

    companion object {
        private fun isRecordInSet(recordUids: Set<String>, record: TypedRecord): Boolean {
            return recordUids.contains(record.uid)
        }

        /**
         * Checks only the record type, not the uid-set membership that getAddressRecords also
         * requires.
         */
        fun isAddressRecord(record: TypedRecord): Boolean {
            return (record.type == FieldTypes.FieldIds.Address.id)
        }
    }
}
