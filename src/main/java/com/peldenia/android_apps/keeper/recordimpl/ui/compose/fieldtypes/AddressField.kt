/*
 * Shows an address field in two modes: a read-only detail row with the combined address text, and
 * an edit form of six inputs inside a multi-field scaffold. Neither composable keeps address data
 * of its own. Each reads its values from the state object passed in and reports every interaction
 * through callbacks, so the caller updates the state and recomposes. In edit mode, each input's
 * text, click and focus events carry that part's own sub-state. Drag and delete events carry the
 * whole address state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Detail-mode row for an address: it has no title, shows the location icon and hides or reveals
 * the text through the state's mask state. Text-change events are not forwarded as raw text. They
 * are turned into click params by state.toClickParams and passed to onFlagChanged. A tap on the
 * start icon hands the whole state to onDetailClick.
 */
@Composable
fun AddressDetailField(
    state: AddressDetailFieldState,
    onFlagChanged: (RecordDetailFieldClickParams) -> Unit,
    onDetailClick: (AddressDetailFieldState) -> Unit
) {
    // The detail text field state is rebuilt from the address state on each recomposition, so it
    // shows whatever the caller last supplied.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = null,
            text = state.address,
            startIcon = R.drawable.baseline_location_on_black_24dp,
            maskState = state.maskState
        ),
        onTextChanged = { onFlagChanged(state.toClickParams(it)) },
        onStartIconClick = { onDetailClick(state) }
    )
}

/**
 * Edit form for one address, built from six sub-fields inside one scaffold. Every per-part
 * callback receives that sub-field's own state, so the caller can tell which part
 * changed.
 */
@Composable
fun AddressEditField(
    state: AddressEditFieldState,
    onTextChanged: (fieldState: RecordEditFieldState, text: String) -> Unit,
    onFieldClick: (fieldState: RecordEditFieldState) -> Unit,
    onFieldSelect: (AddressEditFieldState) -> Unit,
    onFieldAction: (AddressEditFieldState) -> Unit,
    onFocusChange: (fieldState: RecordEditFieldState, isFocused: Boolean) -> Unit
) {
    // The scaffold is told its first field is an outlined field with a label, which holds only
    // while street1 stays the first input below. The drag handle appears only when state.draggable
    // is true, and delete is offered only when state.deletable is true. Drag-handle and delete
    // events pass the whole address state rather than a sub-field.
    RecordEditMultiFieldScaffold(
        state = RecordEditMultiFieldScaffoldState(
            hasOutlinedTextFieldWithLabelAsFirstField = true,
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable)
        ),
        onDragHandleClick = { onFieldSelect(state) },
        onDeleteField = { onFieldAction(state) }
    ) {
        // The first four inputs share the same keyboard options: no automatic capitalization and
        // the default IME action. Each wires text, click and focus to the parent callbacks, tagged
        // with its own sub-state.
        RecordEditInputField(
            state = RecordEditInputFieldState(
                textFieldState = BaseRecordEditTextFieldState(
                    value = state.street1FieldState.street1,
                    label = state.street1FieldState.label,
                    maskState = state.street1FieldState.maskState,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        imeAction = ImeAction.Default
                    ),
                    error = state.street1FieldState.error
                )
            ),
            onTextChange = { onTextChanged(state.street1FieldState, it) },
            onClick = { onFieldClick(state.street1FieldState) },
            onFocusChanged = { onFocusChange(state.street1FieldState, it) }
        )

        // No error value is passed for street2, so any error state for this input comes from the
        // state type's default.
        RecordEditInputField(
            state = RecordEditInputFieldState(
                textFieldState = BaseRecordEditTextFieldState(
                    value = state.street2FieldState.street2,
                    label = state.street2FieldState.label,
                    maskState = state.street2FieldState.maskState,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        imeAction = ImeAction.Default
                    )
                )
            ),
            onTextChange = { onTextChanged(state.street2FieldState, it) },
            onClick = { onFieldClick(state.street2FieldState) },
            onFocusChanged = { onFocusChange(state.street2FieldState, it) }
        )

        // The city input takes its value, label, mask and error from cityFieldState, the same way
        // street1 does.
        RecordEditInputField(
            state = RecordEditInputFieldState(
                textFieldState = BaseRecordEditTextFieldState(
                    value = state.cityFieldState.city,
                    label = state.cityFieldState.label,
                    maskState = state.cityFieldState.maskState,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        imeAction = ImeAction.Default
                    ),
                    error = state.cityFieldState.error
                )
            ),
            onTextChange = { onTextChanged(state.cityFieldState, it) },
            onClick = { onFieldClick(state.cityFieldState) },
            onFocusChanged = { onFocusChange(state.cityFieldState, it) }
        )

        // The region input reads the state property of stateFieldState, and its text and focus
        // events are reported with that sub-state.
        RecordEditInputField(
            state = RecordEditInputFieldState(
                textFieldState = BaseRecordEditTextFieldState(
                    value = state.stateFieldState.state,
                    label = state.stateFieldState.label,
                    maskState = state.stateFieldState.maskState,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        imeAction = ImeAction.Default
                    ),
                    error = state.stateFieldState.error
                )
            ),
            onTextChange = { onTextChanged(state.stateFieldState, it) },
            onClick = { onFieldClick(state.stateFieldState) },
            onFocusChanged = { onFocusChange(state.stateFieldState, it) }
        )

        // The ZIP input shows its visible text in a monospaced style. Its keyboard options are not
        // set here, so they come from the state type's default rather than the options used by the
        // four inputs above.
        RecordEditInputField(
            state = RecordEditInputFieldState(
                textFieldState = BaseRecordEditTextFieldState(
                    label = state.zipFieldState.label,
                    value = state.zipFieldState.zip,
                    visibleTextProperties = RecordEditTextProperties.Visible(mono = true),
                    maskState = state.zipFieldState.maskState,
                    error = state.zipFieldState.error
                )
            ),
            onTextChange = { onTextChanged(state.zipFieldState, it) },
            onClick = { onFieldClick(state.zipFieldState) },
            onFocusChanged = { onFocusChange(state.zipFieldState, it) }
        )

        // The country input is a dropdown whose options are countrySuggestions. Its value changes
        // go through the same onTextChanged as the text inputs, and its secondary action goes to
        // onFieldClick. The caller can therefore treat the country like any other text part.
        RecordEditInputDropdownField(
            RecordEditInputDropdownFieldState(
                dropdownTextFieldState = BaseRecordEditDropdownTextFieldState(
                    label = state.countryFieldState.label,
                    value = state.countryFieldState.country,
                    options = state.countryFieldState.countrySuggestions,
                    maskState = state.countryFieldState.maskState,
                    error = state.countryFieldState.error
                )
            ),
            onValueChange = { onTextChanged(state.countryFieldState, it) },
            onSecondAction = { onFieldClick(state.countryFieldState) },
            onFocusChanged = { onFocusChange(state.countryFieldState, it) }
        )

    }
}
