/*
 * Builds the UI state for a phone field in two modes: a read-only detail row and an editable group
 * of four subfields. Both paths first turn the raw field JSON into PhoneFieldData through the
 * mapper. The detail path skips empty numbers and formats the number with a leading region code
 * for the user's locale. The edit path loads the dialing-code list from a raw resource and builds
 * type and region dropdowns, preselecting the stored values or locale-based defaults. The ids of
 * the type, region, number and extension subfields are derived from the parent field id with
 * indexes 1 to 4.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.util.DeviceUtilsFacade
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PhoneFieldData
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PhoneFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneExtEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneRegionDropdownState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneRegionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneRegionMenuItemState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneTypeDropdownState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneTypeMenuItemState
import com.peldenia.android_apps.keeper.recordtypeapi.data.CountryCode
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.PhoneNumberFormatter
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.ResourceUtilsFacade
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class PhoneFieldStateCreator(
    private val phoneFieldDataMapper: PhoneFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val resourceProvider: ResourceProvider,
    private val userLocale: UserLocale,
    private val resourceUtilsFacade: ResourceUtilsFacade,
    private val deviceUtilsFacade: DeviceUtilsFacade
) : FieldStateCreator {

    /**
     * Shared fallback label, used as the detail title when the stored type is blank and as the
     * label resource for custom fields in both modes.
     */
    private val phoneNumberLabelRes = R.string.android_contact_phonenumber

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): PhoneDetailFieldState? {
        val phoneData = mapFieldData(params.fieldData)
        // An empty number yields no detail state at all rather than a row with a blank number.
        if (phoneData.isPhoneNumberEmpty()) {
            return null
        }

        val phoneNumber = formatPhoneNumber(phoneData)

        // A blank stored type, e.g. "", shows the generic phone number label as the title instead
        // of an empty heading.
        val type = phoneData.type.ifBlank {
            resourceProvider.getString(phoneNumberLabelRes)
        }

        // Only custom fields get an outer title; standard fields leave it null.
        val detailLabel = if (params.isCustomField) {
            fieldStateCreatorHelper.getDetailLabel(params, phoneNumberLabelRes)
        } else {
            null
        }

        return PhoneDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            outerTitle = detailLabel,
            title = type,
            phone = phoneNumber,
            maskState = params.isPrivacyScreen.toDetailMaskState()
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): PhoneEditFieldState {
        // Always three labels (mobile, home, work), so first() below cannot throw; a blank stored
        // type therefore preselects the mobile label.
        val phoneTypeLabels = getPhoneTypes()
        val countryCodes = getCountryCodes()
        val phoneNumberFieldData = mapFieldData(params.fieldData)

        val phoneTypeLabel = phoneNumberFieldData.type.ifBlank {
            phoneTypeLabels.first()
        }

        // A blank region falls back to the country of the user's locale, which is
        // then matched case-insensitively against the country codes.
        val region = phoneNumberFieldData.region.ifBlank {
            userLocale.locale.country
        }

        val regionMenuItems = countryCodes.map { PhoneRegionMenuItemState(it.code, it.name) }
        // Null when no code matches the region, e.g. a locale country missing from the resource,
        // which leaves the region dropdown with nothing selected.
        val selectedRegionMenuItem = regionMenuItems.find { it.id.equals(region, ignoreCase = true) }

        val fieldLabel = if (params.isCustomField) {
            fieldStateCreatorHelper.getEditLabel(params, phoneNumberLabelRes)
        } else {
            null
        }

        val fieldStateId = fieldStateCreatorHelper.createFieldId(params.fieldId)

        // Each localized label serves as both id and display text, so the stored type is matched
        // against the localized string.
        val phoneTypeMenuItems = phoneTypeLabels.map {
            PhoneTypeMenuItemState(id = it, type = it)
        }

        val phoneTypeState = PhoneTypeEditFieldState(
            id = fieldStateCreatorHelper.createSubfieldId(1, fieldStateId),
            label = resourceProvider.getString(R.string.lkb_type),
            dropdownState = PhoneTypeDropdownState(
                selectedTypeMenuItemState = phoneTypeMenuItems.find { it.type == phoneTypeLabel } ?: phoneTypeMenuItems.first(),
                typeMenuItemStates = phoneTypeMenuItems
            )
        )

        val phoneRegionState = PhoneRegionEditFieldState(
            id = fieldStateCreatorHelper.createSubfieldId(2, fieldStateId),
            label = resourceProvider.getString(R.string.footer_region),
            dropdownState = PhoneRegionDropdownState(
                selectedRegionMenuItemState = selectedRegionMenuItem,
                regionMenuItemStates = regionMenuItems
            )
        )

        // The stored number is passed unformatted for editing; formatting is applied only in the
        // detail path.
        val pneNumberState = PhoneNumberEditFieldState(
            id = fieldStateCreatorHelper.createSubfieldId(3, fieldStateId),
            label = resourceProvider.getString(R.string.android_contact_phonenumber),
            phoneNumber = phoneNumberFieldData.phoneNumber,
            maskState = params.isPrivacyScreen.toEditMaskState()
        )

        val phoneExtState = PhoneExtEditFieldState(
            id = fieldStateCreatorHelper.createSubfieldId(4, fieldStateId),
            label = resourceProvider.getString(R.string.phone_ext),
            ext = phoneNumberFieldData.ext
        )

        return PhoneEditFieldState(
            id = fieldStateId,
            outerTitle = fieldLabel,
            typeFieldState = phoneTypeState,
            regionFieldState = phoneRegionState,
            phoneNumberFieldState = pneNumberState,
            extFieldState = phoneExtState,
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * Packs region, number and extension into the formatter's input and formats them with a
     * leading region code for the user's locale.
     */
    private fun formatPhoneNumber(data: PhoneFieldData): String {
        val fields = PhoneNumberFormatter.PhoneNumberFields(
            region = data.region,
            phoneNumber = data.phoneNumber,
            phoneExt = data.ext
        )

        val locale = userLocale.locale

        return phoneNumberFormatter.formatWithLeadingRegionCode(fields, locale)
    }

    private fun getCountryCodes(): List<CountryCode> {
        // The JSON resource is read and decoded on every call, so each edit state creation parses
        // the full list again.
        val phoneCountries = resourceUtilsFacade.readRawFile(R.raw.country_dialing_codes)
        val phoneCountryCodes = Json.decodeFromString(
            ListSerializer(CountryCode.serializer()),
            phoneCountries
        ).toMutableList()
        // Moves the country of the current user locale to the top of the list
        val index = phoneCountryCodes.indexOfFirst { it.code == userLocale.locale.country }
        // indexOfFirst returns -1 when the locale country is absent, leaving the list in resource
        // order; this match is case-sensitive, unlike the region selection in createEditField.
        if (index >= 0 && index < phoneCountryCodes.size) {
            val item = phoneCountryCodes[index]
            phoneCountryCodes.removeAt(index)
            phoneCountryCodes.add(0, item)
        }
        // Returns the reordered items as a List copy of the mutable working list.
        return phoneCountryCodes.toList()
    }

    /**
     * Both modes go through this single mapping call, so a change in how the field JSON is parsed
     * affects detail and edit alike.
     */
    private fun mapFieldData(fieldData: FieldTypeJsonData): PhoneFieldData {
        return phoneFieldDataMapper.extractPhoneData(fieldData)
    }

    private fun getPhoneTypes() = listOf(
        resourceProvider.getString(R.string.android_phonetype_mobile),
        resourceProvider.getString(R.string.android_phonetype_home),
        resourceProvider.getString(R.string.android_phonetype_work)
    )
}
