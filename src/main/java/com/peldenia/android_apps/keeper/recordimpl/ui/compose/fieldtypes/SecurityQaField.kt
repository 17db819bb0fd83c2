/*
 * Renders a security question and answer pair in two modes: editable inputs inside an edit
 * scaffold, and read-only text inside a detail scaffold. In both modes the question is drawn first
 * and the answer second. Each child input reports events with its own child state, so callers can
 * tell which half was touched. Only the scaffold-level actions (move, delete, drag) report the
 * parent SecurityQaEditFieldState. The composables keep no state of their own and just forward
 * callbacks.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField

/**
 * Edit field composable for a [SecurityQaEditFieldState]
 */
@Composable
fun SecurityQaEditField(
    state: SecurityQaEditFieldState,
    onTextChanged: (RecordEditFieldState, String) -> Unit,
    onFieldMove: (RecordEditFieldState) -> Unit,
    onClick: (RecordEditFieldState) -> Unit,
    onFocused: (RecordEditFieldState) -> Unit,
    onDelete: (RecordEditFieldState) -> Unit,
    onDrag: (RecordEditFieldState) -> Unit,
    onFocusChanged: (RecordEditFieldState, Boolean) -> Unit,
) {
    // The scaffold header and actions come only from the parent flags. For example,
    // draggable=false hides the drag handle, and deletable=false is passed as canDelete so the
    // delete action is not offered.
    RecordEditMultiFieldScaffold(
        state = RecordEditMultiFieldScaffoldState(
            hasOutlinedTextFieldWithLabelAsFirstField = true,
            outerTitle = state.outerTitle,
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(
                canDelete = state.deletable,
                canEditLabel = state.editableLabel
            )
        ),
        onActionButtonClick = { onFieldMove(state) },
        onDeleteField = { onDelete(state) },
        onDragHandleClick = { onDrag(state) },
    ) {
        // run only scopes these locals to the question block. They are plain reads of the question
        // state, so the input always shows the latest state value.
        run {
            val label = state.securityQuestionFieldState.label
            val security = state.securityQuestionFieldState.question
            val maskState = state.securityQuestionFieldState.maskState
            val error = state.securityQuestionFieldState.error

            // singleLine=false lets a long question wrap. Text edits, clicks and focus changes are
            // all reported against the question child state, not the parent.
            RecordEditInputField(
                state = RecordEditInputFieldState(
                    textFieldState = BaseRecordEditTextFieldState(
                        value = security,
                        label = label,
                        singleLine = false,
                        maskState = maskState,
                        error = error
                    )
                ),
                onTextChange = {
                    onTextChanged(state.securityQuestionFieldState, it)
                },
                onClick = {
                    onClick(state.securityQuestionFieldState)
                },
                onFocusChanged = { isFocused ->
                    onFocusChanged(state.securityQuestionFieldState, isFocused)
                }
            )
        }
        // The answer state is the receiver here, so answer, label, maskState and error below are
        // read from it.
        with(state.securityAnswerFieldState) {
            // Unlike the question, the answer input shows the generate-password icon. Tapping that
            // icon calls onFocused with the answer state, not onClick.
            RecordEditInputField(
                state = RecordEditInputFieldState(
                    textFieldState = BaseRecordEditTextFieldState(
                        value = answer,
                        label = label,
                        singleLine = false,
                        maskState = maskState,
                        error = error
                    ),
                    showGeneratePasswordIcon = true
                ),
                onTextChange = {
                    onTextChanged(state.securityAnswerFieldState, it)
                },
                onClick = {
                    onClick(state.securityAnswerFieldState)
                },
                onGeneratePasswordClick = {
                    onFocused(state.securityAnswerFieldState)
                },
                onFocusChanged = {
                    onFocusChanged(state.securityAnswerFieldState, it)
                }
            )
        }
    }
}

/**
 * Detail field composable for a [SecurityQaDetailFieldState]
 */
@Composable
fun SecurityQaDetailField(
    state: SecurityQaDetailFieldState,
    onFlagChanged: (RecordDetailFieldClickParams) -> Unit,
    onClick: (RecordDetailFieldState) -> Unit
) {
    // The detail view has no drag, delete or label actions. Each part only forwards flag changes
    // and start-icon clicks.
    RecordDetailMultiFieldScaffold {
        with(state.securityQuestionFieldState) {
            // Only the question text field gets the outer title, so the pair shows a single
            // heading above the question.
            RecordDetailTextField(
                state = RecordDetailTextFieldState(
                    outerTitle = state.outerTitle,
                    title = title,
                    text = question,
                    maskState = maskState,
                ),
                onTextChanged = {
                    onFlagChanged(
                        state.securityQuestionFieldState.toClickParams(it)
                    )
                },
                onStartIconClick = {
                    onClick(state.securityQuestionFieldState)
                },
            )
        }
        // The answer leaves outerTitle unset, so it sits under the question's heading with only
        // its own title.
        with(state.securityAnswerFieldState) {
            RecordDetailTextField(
                state = RecordDetailTextFieldState(
                    title = title,
                    text = answer,
                    maskState = maskState,
                ),
                onTextChanged = {
                    onFlagChanged(
                        state.securityAnswerFieldState.toClickParams(it)
                    )
                },
                onStartIconClick = {
                    onClick(state.securityAnswerFieldState)
                },
            )
        }
    }
}
