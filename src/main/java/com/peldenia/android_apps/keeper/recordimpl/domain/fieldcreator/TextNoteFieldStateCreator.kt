/*
 * Routes text-note fields by the custom flag: standard fields are built as plain text fields and
 * custom ones as secure notes, for both edit and detail state. The detail result inherits the
 * chosen creator's null, for example the null TextFieldStateCreator returns for blank text.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import javax.inject.Inject

class TextNoteFieldStateCreator @Inject constructor(
    private val textFieldCreator: TextFieldStateCreator,
    private val secureNoteFieldCreator: SecureNoteFieldStateCreator,
) : FieldStateCreator {

    override fun createEditField(params: TypedRecordEditFieldCreationParams): RootEditFieldState {
        return when (params.isCustomField) {
            false -> textFieldCreator.createEditField(params)
            true -> secureNoteFieldCreator.createEditField(params)
        }
    }

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): RootDetailFieldState? {
        return when (params.isCustomField) {
            false -> textFieldCreator.createDetailField(params)
            true -> secureNoteFieldCreator.createDetailField(params)
        }
    }
}
