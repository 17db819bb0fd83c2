/*
 * Builds detail and edit states for a PIN field from the first string value in its field data. The
 * detail path drops fields whose PIN is blank and labels the row through the helper with the PIN
 * code resource as fallback. The edit path falls back to the base field's default value, then to
 * an empty string. In both modes the mask state comes from the default constructor, independent of
 * any value in params.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class PinFieldStateCreator(
    private val stringFieldDataMapper: StringFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    private val pinLabelRes = R.string.ext_pin_code

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): PinDetailFieldState? {
        val pinValue = getPinValue(params.fieldData)
        // Blank values, including whitespace-only ones, yield no detail state.
        if (pinValue.isBlank()) {
            return null
        }

        return PinDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            title = fieldStateCreatorHelper.getDetailLabel(params, pinLabelRes),
            pin = pinValue,
            maskState = RecordDetailMaskState()
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): PinEditFieldState {
        // Stored value first, then baseField.defaultValue, then "" when the default is null, so
        // the edit field always receives a non-null PIN.
        val pinValue = getPinValue(params.fieldData).ifBlank {
            params.baseField.defaultValue ?: ""
        }

        return PinEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            label = fieldStateCreatorHelper.getEditLabel(params, pinLabelRes),
            pin = pinValue,
            maskState = RecordEditMaskState(),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * Only the first value is read; any further values in the field data are ignored.
     */
    private fun getPinValue(fieldData: FieldTypeJsonData): String {
        return stringFieldDataMapper.getFirstValue(fieldData)
    }
}
