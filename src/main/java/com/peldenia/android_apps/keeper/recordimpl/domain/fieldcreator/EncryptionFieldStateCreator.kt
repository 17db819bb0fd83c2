/*
 * Builds network encryption field states. The detail view shows the localized name of the stored
 * encryption type, and the edit view offers a dropdown of the WPA, WEP and NONE types from
 * WifiEncryptionType. EncryptionFieldDataMapper supplies both the raw stored value, which picks
 * the dropdown selection, and the localized names shown to the user. Neither state carries a mask
 * state.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordapi.WifiEncryptionType
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.EncryptionFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionDropdownState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionMenuItemState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class EncryptionFieldStateCreator(
    private val encryptionFieldDataMapper: EncryptionFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    @StringRes
    private val labelResId: Int = R.string.stf_network_encryption

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): EncryptionDetailFieldState? {
        // The label is resolved before the blank check, so it is computed even when the row is
        // then dropped.
        val label = fieldStateCreatorHelper.getDetailLabel(params, labelResId)
        val encryptionType = params.fieldData.getEncryptionValue()
        // A blank localized value leaves nothing to show, so null is returned.
        return if (encryptionType.isNotBlank()) {
            EncryptionDetailFieldState(
                id = fieldStateCreatorHelper.createFieldId(params.fieldId),
                title = label,
                encryption = encryptionType
            )
        } else {
            null
        }
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): EncryptionEditFieldState {
        val options = getEncryptionOptions()
        val fieldDataValue = encryptionFieldDataMapper.getValue(params.fieldData)
        // The raw stored value is matched against option ids. When nothing matches, such as for an
        // empty or unknown value, the first option (WPA) is preselected. For example, a stored
        // value equal to WEP's getValue() selects the second entry.
        val selectedOption = options.find { it.id == fieldDataValue } ?: options.first()
        return EncryptionEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            label = fieldStateCreatorHelper.getEditLabel(params, labelResId),
            encryptionDropdownState = EncryptionDropdownState(selectedOption, options),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * The list order is also the dropdown order and makes WPA the fallback selection, so
     * reordering changes which option is preselected. A fresh list is built on each call.
     */
    private fun getEncryptionOptions(): List<EncryptionMenuItemState> {
        val wpa = WifiEncryptionType.WPA.getValue()
        val wep = WifiEncryptionType.WEP.getValue()
        val none = WifiEncryptionType.NONE.getValue()

        return listOf(
            EncryptionMenuItemState(wpa, encryptionFieldDataMapper.toLocalizedName(wpa)),
            EncryptionMenuItemState(wep, encryptionFieldDataMapper.toLocalizedName(wep)),
            EncryptionMenuItemState(none, encryptionFieldDataMapper.toLocalizedName(none))
        )
    }

    /**
     * Detail text uses the localized value from getLocalizedValue, while the edit selection
     * compares the raw value from getValue.
     */
    private fun FieldTypeJsonData.getEncryptionValue(): String = encryptionFieldDataMapper.getLocalizedValue(this)
}
