/*
 * Resolves a label through the helper, with the recipient notes string as the fallback resource,
 * then passes it to the multiline creator, which builds the detail or edit state. The label is
 * resolved the same way in both modes, and the only difference between them is which helper method
 * and which multiline builder are called.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineEditFieldState

class RecipientNotesFieldStateCreator(
    private val multilineFieldStateCreator: MultilineFieldStateCreator,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    private val notesLabelRes = R.string.recipient_notes

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): MultilineDetailFieldState? {
        val fieldLabel = fieldStateCreatorHelper.getDetailLabel(params, notesLabelRes)
        // Whether a detail state is returned, or null, is decided entirely by createDetailState.
        return multilineFieldStateCreator.createDetailState(params, fieldLabel)
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): MultilineEditFieldState {
        val fieldLabel = fieldStateCreatorHelper.getEditLabel(params, notesLabelRes)
        return multilineFieldStateCreator.createEditState(params, fieldLabel)
    }
}
