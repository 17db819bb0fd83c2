package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState

/**
 * Card security code field - only a custom field of this type is shown, the same as a text field.
 */
class CardSecurityCodeFieldStateCreator(
    private val textFieldStateCreator: TextFieldStateCreator,
) : FieldStateCreator {

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): TextDetailFieldState? {
        // A standard field of this type never gets a detail row. A custom one is handed to the
        // text creator unchanged.
        if (!params.isCustomField) {
            return null
        }
        return textFieldStateCreator.createDetailField(params)
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): TextEditFieldState? {
        // The same rule applies to editing: a standard field gets no edit state.
        if (!params.isCustomField) {
            return null
        }
        return textFieldStateCreator.createEditField(params)
    }
}
