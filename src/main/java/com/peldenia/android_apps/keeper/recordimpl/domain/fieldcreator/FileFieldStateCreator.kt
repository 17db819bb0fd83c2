/*
 * Lets non-custom file fields reuse the plain text field states from TextFieldStateCreator. Custom
 * file fields get neither a detail nor an edit state.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState

class FileFieldStateCreator(
    private val textFieldStateCreator: TextFieldStateCreator
) : FieldStateCreator {

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): TextDetailFieldState? {
        // Custom file fields are always skipped. All other file fields follow
        // TextFieldStateCreator's rules, including any null it returns.
        return if (params.isCustomField) {
            null
        } else {
            textFieldStateCreator.createDetailField(params)
        }
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): TextEditFieldState? {
        return if (params.isCustomField) {
            null
        } else {
            textFieldStateCreator.createEditField(params)
        }
    }
}
