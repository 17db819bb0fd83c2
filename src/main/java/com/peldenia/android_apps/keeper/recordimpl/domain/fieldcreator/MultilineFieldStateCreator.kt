/*
 * Builds detail and edit UI states for a multi-line text field from the first string value in the
 * field data. The createDetailState and createEditState methods take the title or label from the
 * caller, so other creators can reuse them with their own text. The interface overrides pass in a
 * label resolved by FieldStateCreatorHelper from the multi-line text resource. Mask state follows
 * params.isPrivacyScreen on both paths.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class MultilineFieldStateCreator(
    private val stringDataMapper: StringFieldDataMapper,
    private val fieldCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    private val titleResId = R.string.multi_line_text

    /**
     * Returns null for a blank value. The title is used as given, with no lookup, so callers
     * control the heading shown on the detail row.
     */
    fun createDetailState(params: TypedRecordDetailFieldCreationParams, title: String): MultilineDetailFieldState? {
        val value = mapValue(params.fieldData)
        return if (value.isNotBlank()) {
            MultilineDetailFieldState(
                id = fieldCreatorHelper.createFieldId(params.fieldId),
                title = title,
                text = value,
                maskState = params.isPrivacyScreen.toDetailMaskState()
            )
        } else null
    }

    /**
     * Always returns a state. A blank stored value falls back to baseField.defaultValue, then to
     * an empty string, and the label is used exactly as passed in.
     */
    fun createEditState(params: TypedRecordEditFieldCreationParams, label: String): MultilineEditFieldState {
        var value = mapValue(params.fieldData)
        if (value.isBlank()) {
            value = params.baseField.defaultValue ?: ""
        }
        return MultilineEditFieldState(
            id = fieldCreatorHelper.createFieldId(params.fieldId),
            label = label,
            text = value,
            maskState = params.isPrivacyScreen.toEditMaskState(),
            draggable = fieldCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * Resolves the label first and then delegates, so overriding the label here changes only the
     * default path, not direct callers of createDetailState.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): MultilineDetailFieldState? =
        createDetailState(params, fieldCreatorHelper.getDetailLabel(params, titleResId))

    override fun createEditField(params: TypedRecordEditFieldCreationParams): MultilineEditFieldState =
        createEditState(params, fieldCreatorHelper.getEditLabel(params, titleResId))

    private fun mapValue(fieldData: FieldTypeJsonData): String = stringDataMapper.getFirstValue(fieldData)
}
