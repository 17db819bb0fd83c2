/*
 * Gives the database-type field a read-only text row under its own fallback label and hands the
 * value handling to TextFieldStateCreator.buildDetailState. No edit state is produced.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextEditFieldState

class DatabaseTypeFieldStateCreator(
    private val textFieldStateCreator: TextFieldStateCreator,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper
) : FieldStateCreator {

    @StringRes
    private val labelResId: Int = R.string.stf_databaseType

    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): TextDetailFieldState? {
        // The label is resolved here so the shared text builder receives this field's fallback
        // resource rather than choosing a label itself.
        val label = fieldStateCreatorHelper.getDetailLabel(params, labelResId)
        return textFieldStateCreator.buildDetailState(params, label)
    }

    override fun createEditField(params: TypedRecordEditFieldCreationParams): TextEditFieldState? = null
}
