/*
 * Builds detail and edit UI state for a text field whose value is the first string value the
 * mapper extracts from the field JSON. The edit path substitutes the field definition's default
 * when that value is blank, while the detail path drops blank values by returning null. In both
 * paths masking follows only the privacy-screen flag, not whether the field is custom.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import javax.inject.Inject

class TextFieldStateCreator @Inject constructor(
    private val dataMapper: StringFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
) : FieldStateCreator {

    private val titleResId = R.string.text

    override fun createEditField(params: TypedRecordEditFieldCreationParams): TextEditFieldState {
        val fieldText = getText(params.fieldData)
        var value = fieldText

        // Whitespace-only text counts as blank. For example, "  " with a default of "N/A" becomes
        // "N/A", and with no default it becomes the empty string.
        if (fieldText.isBlank()) {
            value = params.baseField.defaultValue ?: ""
        }

        return TextEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            label = fieldStateCreatorHelper.getEditLabel(params, titleResId),
            text = value,
            maskState = params.isPrivacyScreen.toEditMaskState(),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = fieldStateCreatorHelper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * Resolves the label, then hands the already extracted text to buildDetailState, so the field
     * data is read once.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): TextDetailFieldState? {
        val label = fieldStateCreatorHelper.getDetailLabel(params, titleResId)
        val text = getText(params.fieldData)

        return buildDetailState(params, label, text)
    }

    /**
     * Public, so callers can supply their own title; when no text is passed, it is read from
     * params.fieldData. Blank text returns null instead of a state.
     */
    fun buildDetailState(
        params: TypedRecordDetailFieldCreationParams,
        title: String,
        text: String = getText(params.fieldData)
    ): TextDetailFieldState? {
        if (text.isBlank()) {
            return null
        }

        return TextDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            title = title,
            text = text,
            maskState = params.isPrivacyScreen.toDetailMaskState(),
        )
    }

    private fun getText(fieldData: FieldTypeJsonData): String = dataMapper.getFirstValue(fieldData)

}
