/*
 * Turns a field's first string value into detail and edit states for a masked note. Both states
 * take their ids and labels from the shared helper, with a fixed fallback label resource.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecureNoteDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecureNoteEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class SecureNoteFieldStateCreator(
    private val stringMapper: StringFieldDataMapper,
    private val helper: FieldStateCreatorHelper
) : FieldStateCreator {

    /**
     * This label resource is passed to the helper for both the detail title and the edit label.
     */
    private val labelResId = R.string.secured_note

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): SecureNoteDetailFieldState? {
        val secureNote = extractValue(params.fieldData)
        // An empty or whitespace-only note produces no detail state, so the field is left out.
        if (secureNote.isBlank()) return null
        return SecureNoteDetailFieldState(
            id = helper.createFieldId(params.fieldId),
            title = helper.getDetailLabel(params, labelResId),
            notes = secureNote,
            maskState = RecordDetailMaskState()
        )
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): SecureNoteEditFieldState {
        // A blank note is replaced by the base field's default, or by an empty string when there
        // is no default.
        val secureNote = extractValue(params.fieldData).ifBlank { params.baseField.defaultValue ?: "" }
        // Each of the three flags is decided only by whether the field is custom, through the
        // helper.
        return SecureNoteEditFieldState(
            id = helper.createFieldId(params.fieldId),
            label = helper.getEditLabel(params, labelResId),
            notes = secureNote,
            maskState = RecordEditMaskState(),
            draggable = helper.isCustomFieldMasked(params.isCustomField),
            deletable = helper.isCustomFieldEnabled(params.isCustomField),
            editableLabel = helper.isCustomFieldRequired(params.isCustomField)
        )
    }

    /**
     * Reads only the first value; any additional values are not shown or edited.
     */
    private fun extractValue(fieldData: FieldTypeJsonData): String {
        return stringMapper.getFirstValue(fieldData)
    }
}
