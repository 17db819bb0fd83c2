/*
 * Routes text-notes fields by the custom flag, in the reverse of TextNoteFieldStateCreator:
 * standard fields become secure notes and custom fields become plain text fields. Edit and detail
 * use the same mapping, so a field keeps one representation on both screens.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import javax.inject.Inject

class TextNotesFieldStateCreator @Inject constructor(
    private val textFieldCreator: TextFieldStateCreator,
    private val secureNoteFieldCreator: SecureNoteFieldStateCreator,
) : FieldStateCreator {

    override fun createEditField(params: TypedRecordEditFieldCreationParams): RootEditFieldState {
        return when (params.isCustomField) {
            false -> secureNoteFieldCreator.createEditField(params)
            true -> textFieldCreator.createEditField(params)
        }
    }

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): RootDetailFieldState? {
        return when (params.isCustomField) {
            false -> secureNoteFieldCreator.createDetailField(params)
            true -> textFieldCreator.createDetailField(params)
        }
    }
}
