/*
 * Turns a field's first string value into detail and edit states for masked secret text. Both
 * states get their ids and labels from the shared helper, with a fixed fallback label resource.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecretDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecretEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class SecretFieldStateCreator(
    private val stringMapper: StringFieldDataMapper,
    private val helper: FieldStateCreatorHelper
) : FieldStateCreator {

    /**
     * This label resource is passed to the helper in both detail and edit modes.
     */
    private val labelResId = R.string.secret2_override

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): SecretDetailFieldState? {
        val secretText = extractValue(params.fieldData)
        // A blank secret hides the field in detail view.
        if (secretText.isBlank()) return null
        return SecretDetailFieldState(
            id = helper.createFieldId(params.fieldId),
            title = helper.getDetailLabel(params, labelResId),
            secretText = secretText,
            maskState = RecordDetailMaskState()
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): SecretEditFieldState {
        // An empty value falls back to the base field's default. Example: a value of "" with a
        // null default gives "".
        val textInput = extractValue(params.fieldData).ifBlank { params.baseField.defaultValue ?: "" }
        // The draggable, deletable and editableLabel flags depend only on whether the field is
        // custom, each through its own helper call.
        return SecretEditFieldState(
            id = helper.createFieldId(params.fieldId),
            label = helper.getEditLabel(params, labelResId),
            secretText = textInput,
            maskState = RecordEditMaskState(),
            draggable = helper.isCustomFieldMasked(params.isCustomField),
            deletable = helper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = helper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * Only the first value is used; any further values are ignored.
     */
    private fun extractValue(fieldData: FieldTypeJsonData): String = stringMapper.getFirstValue(fieldData)
}
