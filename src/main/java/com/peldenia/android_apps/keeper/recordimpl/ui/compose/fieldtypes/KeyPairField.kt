/*
 * Renders a key pair as two stacked monospace text fields, public key above private key, in an
 * editable form and in a read-only detail form. The edit composable turns each child of
 * KeyPairEditFieldState into a RecordEditInputFieldState. It routes every user event back through
 * the caller's callbacks, tagged with the child state it came from. Whole-field actions such as
 * change type and delete carry the parent state instead. The detail composable does the same with
 * RecordDetailTextFieldState and leaves every state change to the caller.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Keeps no values of its own and reads everything shown from state on each recomposition. Edits
 * reach the model only through onValueChanged.
 */
@Composable
fun KeyPairEditField(
    state: KeyPairEditFieldState,
    onValueChanged: (RecordEditFieldState, String) -> Unit,
    onClick: (RecordEditFieldState) -> Unit,
    onChangeType: (KeyPairEditFieldState) -> Unit,
    onDelete: (KeyPairEditFieldState) -> Unit,
    onMaskToggle: (RecordEditFieldState, Boolean) -> Unit,
) {
    // Shared by both inner fields, so the public and private keys render alike in monospace.
    val visibleTextProperties = RecordEditTextProperties.Visible(mono = true)
    // Autocorrect is off so the keyboard does not alter the key text; both inner fields use these
    // same options.
    val keyboardOptions = KeyboardOptions(
        autoCorrectEnabled = false,
        imeAction = ImeAction.Default,
    )
    // The scaffold shows a drag handle only when state.draggable is true, and its delete action
    // depends on state.deletable. The flag tells it that its first child is a labelled outlined
    // field.
    RecordEditMultiFieldScaffold(
        state = RecordEditMultiFieldScaffoldState(
            hasOutlinedTextFieldWithLabelAsFirstField = true,
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(
                canDelete = state.deletable,
            )
        ),
        onActionButtonClick = { onChangeType(state) },
        onDeleteField = { onDelete(state) },
    ) {
        // singleLine is false so long key text can span several lines. The label, mask state and
        // error come straight from the public-key child.
        val publicKeyFieldState = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.publicKeyFieldState.publicKey,
                visibleTextProperties = visibleTextProperties,
                keyboardOptions = keyboardOptions,
                label = state.publicKeyFieldState.label,
                singleLine = false,
                maskState = state.publicKeyFieldState.maskState,
                error = state.publicKeyFieldState.error
            )
        )
        // Events carry the public-key child rather than the pair, so the caller can update just
        // that child. The end icon flips the mask: when masked is true, it calls onMaskToggle with
        // that child and false.
        RecordEditInputField(
            state = publicKeyFieldState,
            onTextChange = { value -> onValueChanged(state.publicKeyFieldState, value) },
            onClick = { onClick(state.publicKeyFieldState) },
            onEndIconClick = { onMaskToggle(state.publicKeyFieldState, !state.publicKeyFieldState.maskState.masked) },
            onFocusChanged = {},
        )
        // Mirrors the public-key block for the private-key child, using the same text properties
        // and keyboard options.
        val privateKeyFieldState = RecordEditInputFieldState(
            textFieldState = BaseRecordEditTextFieldState(
                value = state.privateKeyFieldState.privateKey,
                visibleTextProperties = visibleTextProperties,
                keyboardOptions = keyboardOptions,
                label = state.privateKeyFieldState.label,
                singleLine = false,
                maskState = state.privateKeyFieldState.maskState,
                error = state.privateKeyFieldState.error
            )
        )
        RecordEditInputField(
            state = privateKeyFieldState,
            onTextChange = { value -> onValueChanged(state.privateKeyFieldState, value) },
            onClick = { onClick(state.privateKeyFieldState) },
            onEndIconClick = { onMaskToggle(state.privateKeyFieldState, !state.privateKeyFieldState.maskState.masked) },
            onFocusChanged = {},
        )
    }
}

/**
 * Read-only counterpart that shows both keys with their titles and mask states, reporting
 * interactions only through its two callbacks.
 */
@Composable
fun KeyPairDetailField(
    state: KeyPairDetailFieldState,
    onMaskToggle: (RecordDetailFieldClickParams) -> Unit,
    onClick: (ClickableDetailFieldState) -> Unit,
) {
    val visibleTextProperties = RecordDetailTextProperties.Visible(mono = true)
    // Keeps the same order as the edit form: public key first, then private key.
    RecordDetailMultiFieldScaffold {
        // The flag that the text field passes to onTextChanged is turned into click params by
        // toClickParams and sent to onMaskToggle. The end icon reports the child state to onClick.
        RecordDetailTextField(
            state = RecordDetailTextFieldState(
                title = state.publicKeyFieldState.title,
                text = state.publicKeyFieldState.publicKey,
                visibleTextProperties = visibleTextProperties,
                maskState = state.publicKeyFieldState.maskState
            ),
            onTextChanged = { flag ->
                onMaskToggle(state.publicKeyFieldState.toClickParams(flag))
            },
            onEndIconClick = { onClick(state.publicKeyFieldState) }
        )

        // Wired the same way as the public-key field, but for the private-key child.
        RecordDetailTextField(
            state = RecordDetailTextFieldState(
                title = state.privateKeyFieldState.title,
                text = state.privateKeyFieldState.privateKey,
                visibleTextProperties = visibleTextProperties,
                maskState = state.privateKeyFieldState.maskState
            ),
            onTextChanged = { flag ->
                onMaskToggle(state.privateKeyFieldState.toClickParams(flag))
            },
            onEndIconClick = { onClick(state.privateKeyFieldState) }
        )
    }
}
