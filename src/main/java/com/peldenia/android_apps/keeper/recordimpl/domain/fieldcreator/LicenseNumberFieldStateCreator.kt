/*
 * Builds the detail and edit UI states for a license number field from the first string value of
 * the field's JSON data. Both paths read the value through mapValue. The detail path drops blank
 * values and returns null. The edit path always returns a state and falls back to the base field's
 * default value. Labels, ids and the custom-field flags all come from FieldStateCreatorHelper.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LicenseNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LicenseNumberEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class LicenseNumberFieldStateCreator(
    private val stringDataMapper: StringFieldDataMapper,
    private val fieldCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    private val titleResId = R.string.ext_software_license_number

    /**
     * Returns null when the first stored value is blank, so no detail row is shown. The mask state
     * is built with its default arguments, so params.isPrivacyScreen plays no part in this detail
     * state.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): LicenseNumberDetailFieldState? {
        val value = mapValue(params.fieldData)

        return if (value.isNotBlank()) {
            LicenseNumberDetailFieldState(
                id = fieldCreatorHelper.createFieldId(params.fieldId),
                title = fieldCreatorHelper.getDetailLabel(params, titleResId),
                licenseNumber = value,
                maskState = RecordDetailMaskState()
            )
        } else null
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): LicenseNumberEditFieldState {
        var value = mapValue(params.fieldData)
        // A blank stored value is replaced by baseField.defaultValue, or by an empty string when
        // there is none. For example, a stored "  " with a default of "ABC-1" opens the editor
        // with "ABC-1".
        if (value.isBlank()) {
            value = params.baseField.defaultValue ?: ""
        }
        return LicenseNumberEditFieldState(
            id = fieldCreatorHelper.createFieldId(params.fieldId),
            label = fieldCreatorHelper.getEditLabel(params, titleResId),
            licenseNumber = value,
            maskState = RecordEditMaskState(),
            draggable = fieldCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * Only the first value of the field data is used; any further values are ignored by both the
     * detail and edit paths.
     */
    private fun mapValue(fieldData: FieldTypeJsonData): String = stringDataMapper.getFirstValue(fieldData)
}
