/*
 * Builds UI states for a field whose value is the UID of another record that holds an address. The
 * private lookup checks the field type and the first string value, then asks the address data
 * helper for the record. The detail screen shows that record's title and formatted address. The
 * edit screen lists the address records from the helper in a dropdown, with the referenced one
 * preselected when it is in the list. Both the detail text and the menu items go through the
 * helper's address display conversion and the read-only address formatter.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.AddressDataHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.ReadOnlyAddress
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddAddressMenuItemState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressDropdownState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressMenuItemState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressMenuItemType
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

/**
 * Address reference field - the value refers to an address record by UID.
 *
 * Details:
 * - Edit screen - display a dropdown menu of the address records.
 * - Detail screen - display the referenced record as a read-only address.
 */
class AddressRefFieldStateCreator(
    private val stringDataMapper: StringFieldDataMapper,
    private val helper: FieldStateCreatorHelper,
    private val readOnlyAddress: ReadOnlyAddress,
    private val addressDataHelper: AddressDataHelper,
    private val resourceProvider: ResourceProvider,
) : FieldStateCreator {

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): AddressRefDetailFieldState? {
        // When findAddressRecord yields no record, for any of its reasons, the field is hidden on
        // the detail screen.
        val addressRecord = findAddressRecord(params.fieldData) ?: return null
        return AddressRefDetailFieldState(
            id = helper.createFieldId(params.fieldId),
            title = addressRecord.title,
            address = addressRecord.formatAddress(),
            maskState = params.isPrivacyScreen.toDetailMaskState(),
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): AddressRefEditFieldState {
        // Here a missing record stays null, which leaves the dropdown with no selection rather
        // than dropping the field.
        val addressRecord = findAddressRecord(params.fieldData)
        val addressRecords = addressDataHelper.getAddressRecords()

        return AddressRefEditFieldState(
            id = helper.createFieldId(params.fieldId),
            addressDropdownState = buildDropdownState(addressRecord?.uid, addressRecords, params.record.isDriveRecord()),
            draggable = helper.isCustomFieldMasked(params.isCustomField),
            deletable = helper.isCustomFieldEnabled(params.isCustomField),
        )
    }

    private fun buildDropdownState(
        selectedAddressUid: String?,
        addressRecords: List<TypedRecord>,
        isDriveRecord: Boolean,
    ): AddressDropdownState {
        val options = addressRecords.map { it.toMenuItemState() }
        // Items use the record UID as their id, so selection is a UID match. A null UID, or one
        // not in the list, gives no selected option.
        val selectedOption = options.find { it.id == selectedAddressUid }
        // The same localized text serves as both the id and the title of the add-new item.
        val addNewCommand = resourceProvider.getString(R.string.new_address)
        return AddressDropdownState(
            selectedAddressMenuItemState = selectedOption,
            addAddressMenuItemState = AddAddressMenuItemState(
                id = addNewCommand,
                title = addNewCommand,
            ),
            addressMenuItemStates = options,
            addressMenuType = isDriveRecord.toMenuItemType(),
        )
    }

    /**
     * Maps an address record to a dropdown item. The UID is used both as the item id and as the
     * referenced address UID, and the address is shown on one line.
     */
    fun TypedRecord.toMenuItemState(): AddressMenuItemState {
        return AddressMenuItemState(
            id = uid,
            addressRecordUid = uid,
            title = title,
            address = formatAddressSingleLine(),
            menuItemType = isDriveRecord.toMenuItemType(),
        )
    }

    private fun Boolean.toMenuItemType(): AddressMenuItemType = if (this) {
        AddressMenuItemType.Drive
    } else {
        AddressMenuItemType.Legacy
    }

    private fun findAddressRecord(fieldData: FieldTypeJsonData): TypedRecord? {
        // Data of any other field type yields null rather than being looked up as a UID.
        if (fieldData.type != FieldTypes.FieldIds.AddressRef.typeId()) {
            return null
        }

        val recordUid = stringDataMapper.getFirstValue(fieldData)
        // A blank UID, such as an unset reference, skips the lookup. Otherwise the result is
        // whatever findRecord returns for the UID.
        if (recordUid.isBlank()) {
            return null
        }

        return addressDataHelper.findRecord(recordUid)
    }

    private fun TypedRecord.formatAddress(): String {
        // The record is converted to its address parts through the helper before formatting, so
        // the detail text and the menu items share one path.
        val addressDisplay = addressDataHelper.toAddressDisplay(this)
        return readOnlyAddress.formatAddress(
            street1 = addressDisplay.street1,
            street2 = addressDisplay.street2,
            city = addressDisplay.city,
            state = addressDisplay.state,
            zip = addressDisplay.zip,
            country = addressDisplay.country,
        )
    }

    private fun TypedRecord.formatAddressSingleLine(): String {
        // Joins the formatter's lines with commas. For example, "1 Main St\nSpringfield" becomes
        // "1 Main St, Springfield".
        return formatAddress().replace("\n", ", ")
    }
}
