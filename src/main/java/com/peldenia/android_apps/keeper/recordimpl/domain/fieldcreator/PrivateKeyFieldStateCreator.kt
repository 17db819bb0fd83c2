/*
 * Hands private key fields to the plain text creator when they are standard fields and returns
 * null when they are custom fields, in both detail and edit mode. As a result, no state is ever
 * built for a custom private key field.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState

class PrivateKeyFieldStateCreator(
    private val textFieldStateCreator: TextFieldStateCreator
) : FieldStateCreator {

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): TextDetailFieldState? {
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
