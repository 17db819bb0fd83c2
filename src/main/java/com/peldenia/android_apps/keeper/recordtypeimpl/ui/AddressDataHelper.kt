/*
 * Reads the logged-in user's typed records through TypedRecordProcessor and turns address records
 * into flat strings for display. The user id is looked up again on each call, so every query
 * returns an empty list or null when no one is logged in. For display, the record's address field
 * is found, its string elements are matched by key to six slots, any missing slot gets an empty
 * placeholder, and each slot's first value becomes one display string.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.processors.TypedRecordProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordTypeAddressDisplay
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Elements
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Types

/**
 * Lightweight address utilities
 */
class AddressDataHelper(
    private val typedRecordProcessor: TypedRecordProcessor,
    private val loginStatus: LoginStatus
) {
    companion object {
        /**
         * Builds a helper with a new processor and the shared LoginStatus.INSTANCE; the
         * constructor takes other instances in their place.
         */
        fun newInstance(): AddressDataHelper {
            return AddressDataHelper(
                TypedRecordProcessor(),
                LoginStatus.INSTANCE
            )
        }
    }

    /**
     * Matches on the record's own type against the Address field id, not on its fields; a null
     * list from the processor counts as empty.
     */
    fun getAppAddresses(): List<TypedRecord> {
        val currentUserId = getCurrentUserId()
        return (currentUserId?.let { userId ->
            typedRecordProcessor.getAllRecords(userId) ?: emptyList()
        } ?: emptyList()).filter { typedRecord ->
            typedRecord.type == FieldTypes.FieldIds.Address.fieldId
        }
    }

    /**
     * Tie together the base [TypedRecord] and a composite view of the data needed
     * for the [RecordTypeAddressDisplay] for display elements in the UI
     */
    fun getRecordTypeAddressDisplay(typedRecord: TypedRecord): RecordTypeAddressDisplay {
        val recordTypeAddressDataStringType = getDataStringTypeElements(typedRecord)
        // For example, a city element with values ["Springfield", "Shelbyville"] gives
        // "Springfield", and a record with no zip element gives "" for the zip.
        return RecordTypeAddressDisplay(
            typedRecord.title,
            firstValueOrDefault(recordTypeAddressDataStringType.street1DataString),
            firstValueOrDefault(recordTypeAddressDataStringType.street2DataString),
            firstValueOrDefault(recordTypeAddressDataStringType.cityDataString),
            firstValueOrDefault(recordTypeAddressDataStringType.stateDataString),
            firstValueOrDefault(recordTypeAddressDataStringType.zipDataString),
            firstValueOrDefault(recordTypeAddressDataStringType.countryDataString)
        )
    }

    /**
     * Get the currently logged in user, if any, and return their id
     * @return [LocalUser.id] for the logged in user, or null if no one is logged in.
     */
    private fun getCurrentUserId(): Int? {
        // Read on every call, so a login or logout between calls changes which user's records are
        // queried.
        return loginStatus.localUser?.id
    }

    /**
     * Returns null when no one is logged in; otherwise returns whatever the processor returns for
     * that uid.
     */
    fun getTypedRecord(recordUid: String): TypedRecord? {
        return getCurrentUserId()?.let { userId ->
            typedRecordProcessor.getRecord(userId, recordUid)
        }
    }

    fun getTypedRecords(recordUids: List<String>): List<TypedRecord> {
        // Falls back to an empty mutable list only when no user is logged in.
        return getCurrentUserId()?.let { userId ->
            typedRecordProcessor.getRecords(userId, recordUids)
        } ?: mutableListOf()
    }

    /**
     * Each of the six slots is looked up on its own. A slot with no matching element gets a
     * placeholder, so every slot in the result is non-null.
     */
    private fun getDataStringTypeElements(typedRecord: TypedRecord): RecordTypeAddressDataStringType {
        val addressElements = getAddressElements(typedRecord)
        val street1DataString = findElementByType(
            addressElements,
            Elements.Street1
        )
            ?: createDataStringType(Elements.Street1.key)
        val street2DataString = findElementByType(
            addressElements,
            Elements.Street2
        )
            ?: createDataStringType(Elements.Street2.key)
        val cityDataString = findElementByType(
            addressElements,
            Elements.City
        ) ?: createDataStringType(Elements.City.key)
        val stateDataString = findElementByType(
            addressElements,
            Elements.State
        ) ?: createDataStringType(Elements.State.key)
        val zipDataString = findElementByType(
            addressElements,
            Elements.Zip
        ) ?: createDataStringType(Elements.Zip.key)
        val countryDataString = findElementByType(
            addressElements,
            Elements.Country
        )
            ?: createDataStringType(Elements.Country.key)

        return RecordTypeAddressDataStringType(
            street1DataString,
            street2DataString,
            cityDataString,
            stateDataString,
            zipDataString,
            countryDataString
        )
    }

    private data class RecordTypeAddressDataStringType(
        val street1DataString: DataStringType,
        val street2DataString: DataStringType,
        val cityDataString: DataStringType,
        val stateDataString: DataStringType,
        val zipDataString: DataStringType,
        val countryDataString: DataStringType
    )

    /**
     * An element with an empty value list gives defaultValue. A placeholder holds one "" and so
     * also gives "".
     */
    private fun firstValueOrDefault(type: DataStringType, defaultValue: String = ""): String {
        return type.value.firstOrNull() ?: defaultValue
    }

    private fun findElementByType(
        elements: List<DataStringType>,
        element: Elements
    ): DataStringType? {
        // If several elements share a key, the first one in list order is used.
        return elements.firstOrNull { it.type == element.key }
    }

    private fun getAddressElements(typedRecord: TypedRecord): List<DataStringType> {
        // The fields list comes before the custom list, so an address in fields is used ahead of
        // one in custom.
        val allFields = typedRecord.fields + typedRecord.custom
        val dataType = allFields.firstOrNull { it.type == Types.Address.typeName }
            ?: return emptyList()

        // An address field that is not a DataMultiple gives no elements, so all six slots fall
        // back to "". Values that are not DataStringType are dropped.
        return when (dataType) {
            is DataMultiple -> dataType.value.filterIsInstance<DataStringType>()
            else -> emptyList()
        }
    }

    private fun createDataStringType(fieldType: String): DataStringType {
        // The single empty entry lets the placeholder act like a blank element that was actually
        // present.
        return DataStringType(fieldType, mutableListOf(""))
    }
}
