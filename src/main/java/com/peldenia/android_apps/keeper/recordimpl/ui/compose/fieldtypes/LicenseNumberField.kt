package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Shows a license number in the detail view and sends mask toggles and start-icon clicks back
 * through the callbacks.
 */
@Composable
internal fun LicenseNumberDetailField(
    state: LicenseNumberDetailFieldState,
    onDetailMaskToggled: (DetailFieldMaskToggledParams) -> Unit,
    onDetailClicked: (LicenseNumberDetailFieldState) -> Unit,
) {
    // The visible text uses mono, the same as the edit field. The mask state is passed through
    // unchanged.
    val textFieldState =
        RecordDetailTextFieldState(
            title = state.title,
            text = state.licenseNumber,
            visibleTextProperties =
                RecordDetailTextProperties.Visible(
                    mono = true,
                ),
            maskState = state.maskState,
        )
    // The value from onTextChanged becomes the show flag of the click params for this field's
    // state.
    RecordDetailTextField(
        state = textFieldState,
        onTextChanged = {
            onDetailMaskToggled(
                state.toClickParams(
                    show = it,
                ),
            )
        },
        onStartIconClick = { onDetailClicked(state) },
    )
}

/**
 * Shows the license number as an editable row. Every callback receives this composition's state,
 * so handlers can read its id.
 */
@Composable
internal fun LicenseNumberEditField(
    state: LicenseNumberEditFieldState,
    onLicenseNumberChanged: (LicenseNumberEditFieldState, String) -> Unit,
    onDragHandleClicked: (LicenseNumberEditFieldState) -> Unit,
    onLabelClicked: (LicenseNumberEditFieldState) -> Unit,
    onDeleteClicked: (LicenseNumberEditFieldState) -> Unit,
    onFocusRequested: (LicenseNumberEditFieldState) -> Unit,
    onEditMaskToggled: (LicenseNumberEditFieldState, Boolean) -> Unit,
) {
    // The label and delete actions are built only from the deletable and editableLabel flags.
    val fieldActions =
        rememberFieldActions(
            isDeletable = state.deletable,
            isEditableLabel = state.editableLabel,
        )
    // The arguments are value, then label, then a fixed false.
    val textFieldState =
        BaseRecordEditTextFieldState(
            state.licenseNumber,
            state.label,
            false,
            visibleTextProperties =
                RecordEditTextProperties.Visible(
                    mono = true,
                ),
            maskState = state.maskState,
            error = state.error,
        )
    // The drag handle appears only when the state is draggable.
    val inputFieldState =
        RecordEditInputFieldState(
            textFieldState = textFieldState,
            showDragHandle = state.draggable,
            fieldActions = fieldActions,
        )
    RecordEditInputField(
        state = inputFieldState,
        onValueChanged = { onLicenseNumberChanged(state, it) },
        onDragHandleClicked = { onDragHandleClicked(state) },
        onLabelClicked = { onLabelClicked(state) },
        onDeleteClicked = { onDeleteClicked(state) },
        onFocusRequested = { onFocusRequested(state) },
        onEditMaskToggled = { onEditMaskToggled(state, it) },
    )
}
