/*
 * Turns an address field's JSON data into UI states. The detail screen gets one text built by the
 * read-only address formatter. The edit screen gets a parent state holding six sub-field states:
 * street 1, street 2, city, state, zip and country. Both paths parse the data through the same
 * mapper, so each screen sees parts from the same parse. Sub-field ids derive from the parent id
 * with fixed indexes 1 to 6, and the country part also carries a suggestion list built from a
 * string array resource and the user's locale.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.ReadOnlyAddress
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.AddressFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.AddressFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CountryEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.StateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.Street1EditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.Street2EditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ZipEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import java.util.LinkedList

/**
 * Address field - a single parent field that holds the parts of the address.
 *
 * Details:
 * - Edit screen - the parts of the address are added as sub-fields.
 * - Detail screen - all parts are formatted into one text.
 */
class AddressFieldStateCreator(
    private val dataMapper: AddressFieldDataMapper,
    private val helper: FieldStateCreatorHelper,
    private val readOnlyAddress: ReadOnlyAddress,
    private val resourceProvider: ResourceProvider,
    private val userLocale: UserLocale,
) : FieldStateCreator {

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): AddressDetailFieldState? {
        val data = mapAddressData(params.fieldData)
        // When isAllBlank reports true, the field is left out of the detail screen by returning
        // null instead of an empty address.
        if (data.isAllBlank()) {
            return null
        }
        return AddressDetailFieldState(
            id = helper.createFieldId(params.fieldId),
            address = readOnlyAddress.formatAddress(
                street1 = data.street1,
                street2 = data.street2,
                city = data.city,
                state = data.state,
                zip = data.zip,
                country = data.country,
            ),
            maskState = params.isPrivacyScreen.toDetailMaskState(),
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): AddressEditFieldState {
        val data = mapAddressData(params.fieldData)
        // The parent id is computed once and reused as the base for every sub-field id, which ties
        // all six children to this field.
        val parentFieldId = helper.createFieldId(params.fieldId)
        // One mask state, taken from the privacy screen flag, is passed to all six sub-fields, so
        // every part gets the same value.
        val maskState = params.isPrivacyScreen.toEditMaskState()
        // The edit state is built even when every part is blank, so an empty address still gets
        // its six inputs.
        return AddressEditFieldState(
            id = parentFieldId,
            street1FieldState = Street1EditFieldState(
                id = helper.createSubfieldId(1, parentFieldId),
                label = resourceProvider.getString(R.string.street_address_one),
                street1 = data.street1,
                maskState = maskState,
            ),
            street2FieldState = Street2EditFieldState(
                id = helper.createSubfieldId(2, parentFieldId),
                label = resourceProvider.getString(R.string.street_address_two),
                street2 = data.street2,
                maskState = maskState,
            ),
            cityFieldState = CityEditFieldState(
                id = helper.createSubfieldId(3, parentFieldId),
                label = resourceProvider.getString(R.string.contact_city),
                city = data.city,
                maskState = maskState,
            ),
            stateFieldState = StateEditFieldState(
                id = helper.createSubfieldId(4, parentFieldId),
                label = resourceProvider.getString(R.string.state_province),
                state = data.state,
                maskState = maskState,
            ),
            zipFieldState = ZipEditFieldState(
                id = helper.createSubfieldId(5, parentFieldId),
                label = resourceProvider.getString(R.string.zip_postal_code),
                zip = data.zip,
                maskState = maskState,
            ),
            countryFieldState = CountryEditFieldState(
                id = helper.createSubfieldId(6, parentFieldId),
                label = resourceProvider.getString(R.string.contact_country),
                country = data.country,
                countrySuggestions = getCountrySuggestions(),
                maskState = maskState,
            ),
            draggable = helper.isCustomFieldMasked(params.isCustomField),
            deletable = helper.isCustomFieldEnabled(params.isCustomField),
        )
    }

    private fun mapAddressData(fieldData: FieldTypeJsonData): AddressFieldData = dataMapper.parseFieldData(fieldData)

    /**
     * Builds the country list. Entries from the countries array are split, sorted by name ignoring
     * case, and the entry whose code equals the locale's country is placed at the front. For
     * example, sorted names Canada, France, Germany with a locale country of FR give France,
     * Canada, Germany. The list is rebuilt each time an edit field is created.
     */
    private fun getCountrySuggestions(): List<String> {
        // Each entry must contain a '|' so that index 1 exists. An entry without one would throw
        // when the sort reads it[1].
        val countries = resourceProvider.getStringArray(R.array.countries_array)
            .map { it.split("|") } // the entries consist of [code|name]
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it[1] }) // sort by country name
        // A linked list makes inserting at index 0 cheap while the other names are appended in
        // sorted order.
        val countrySuggestions = LinkedList<String>()

        // Display the user's country first
        val locale = userLocale.locale
        for (country in countries) {
            val countryCode = country[0]
            if (countryCode == locale.country) {
                // Inserting at the head keeps the remaining names alphabetical. If several entries
                // shared the locale's code, the one sorted last would end up first.
                countrySuggestions.add(0, country[1])
            } else {
                countrySuggestions.add(country[1])
            }
        }

        return countrySuggestions
    }
}
