/*
 * Builds detail and edit states for a hidden-value field from the first string in its data, with
 * the hidden_field resource as the fallback label. The detail state starts with a default mask
 * state and is skipped when the value is blank, while the edit state is always built.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HiddenCustomDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HiddenCustomEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class HiddenCustomFieldStateCreator(
    private val stringMapper: StringFieldDataMapper,
    private val stateHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    private val hiddenLabelRes = R.string.hidden_field

    override fun createDetailField(
        params: TypedRecordDetailFieldCreationParams
    ): HiddenCustomDetailFieldState? {
        val value = mapFieldValue(params.fieldData)
        // A blank value, including one that is only whitespace, gives no detail state.
        if (value.isBlank()) return null
        return HiddenCustomDetailFieldState(
            id = stateHelper.createFieldId(params.fieldId),
            title = stateHelper.getDetailLabel(params, hiddenLabelRes),
            text = value,
            maskState = RecordDetailMaskState()
        )
    }

    override fun createEditField(
        params: TypedRecordEditFieldCreationParams
    ): HiddenCustomEditFieldState {
        // Blank values are kept here, unlike in the detail path.
        val value = mapFieldValue(params.fieldData)
        // draggable, deletable and editableLabel each come from a different stateHelper check on
        // isCustomField, in that order: masked, enabled, required.
        return HiddenCustomEditFieldState(
            id = stateHelper.createFieldId(params.fieldId),
            label = stateHelper.getEditLabel(params, hiddenLabelRes),
            text = value,
            maskState = RecordEditMaskState(),
            draggable = stateHelper.isCustomFieldMasked(params.isCustomField),
            deletable = stateHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = stateHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    private fun mapFieldValue(fieldData: FieldTypeJsonData): String {
        return stringMapper.getFirstValue(fieldData)
    }
}
