/*
 * Holds everything RecordEditInputField needs to draw one field. Only textFieldState is required,
 * and the defaults give a field with no title, password button, drag handle, actions or read-only
 * click.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState

data class RecordEditInputFieldState(
    val outerTitle: String? = null,
    val textFieldState: BaseRecordEditTextFieldState,
    val showGeneratePasswordIcon: Boolean = false,
    val showDragHandle: Boolean = false,
    val fieldActions: List<RecordEditFieldAction> = emptyList(),
    val clickReadOnly: Boolean = false
)
