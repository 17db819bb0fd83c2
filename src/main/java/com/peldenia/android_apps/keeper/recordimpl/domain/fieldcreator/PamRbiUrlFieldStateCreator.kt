/*
 * Shows a PAM RBI URL as a plain text detail row labelled with the URL string, built by
 * TextFieldStateCreator.buildDetailState, and builds no edit state.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState

class PamRbiUrlFieldStateCreator(
    private val textFieldStateCreator: TextFieldStateCreator,
    private val fieldCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    private val titleResId = R.string.url

    /**
     * Any null or blank handling of the value is left to buildDetailState.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): TextDetailFieldState? {
        val label = fieldCreatorHelper.getDetailLabel(params, titleResId)
        return textFieldStateCreator.buildDetailState(params, label)
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): TextEditFieldState? =
        null // PAM URLs are not editable.
}
