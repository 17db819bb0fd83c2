package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.horizontalSpacerXSmall
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.recordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState

/**
 * Read-only view. Tapping the phone icon reports the whole field state, not just the number.
 */
@Composable
fun PhoneDetailField(
    state: PhoneDetailFieldState,
    onDetailVisibilityChanged: (DetailClickActionParams) -> Unit,
    onDetailClicked: (PhoneDetailFieldState) -> Unit
) {

    // Shows the number in monospace and passes the mask state through, so the detail view can hide
    // or reveal it.
    val textFieldState = state.run {
        RecordDetailTextFieldState(
            title = outerTitle,
            titleText = title,
            contentText = text,
            visibleTextProperties = RecordDetailTextProperties.Visible(isMono = true),
            startIcon = R.drawable.ic_phone,
            maskState = maskState
        )
    }

    RecordDetailTextField(
        state = textFieldState,
        onTextChanged = { isVisible -> onDetailVisibilityChanged(state.toClickParams(isVisible)) },
        onStartIconClick = { onDetailClicked(state) }
    )

}

@Composable
fun PhoneEditField(
    state: PhoneEditFieldState,
    onInputTextChanged: (BaseField, String) -> Unit,
    onEditFieldClicked: (PhoneEditFieldState) -> Unit,
    onDropdownTextChanged: (BaseField, String) -> Unit,
    onNumberClear: (BaseField) -> Unit,
    onRegionClicked: (PhoneEditFieldState) -> Unit,
    onNumberClicked: (PhoneEditFieldState) -> Unit,
    onFocusChanged: (BaseField, Boolean) -> Unit
) {

    // Built from the two icon flags. Whether the result is empty decides the number/extension
    // layout below.
    val fieldActions = rememberFieldActions(
        showGeneratePasswordIcon = state.showGeneratePasswordIcon,
        showCopyIcon = state.showCopyIcon
    )

    // The type dropdown, emitted first in the content, is the outlined field with a label that
    // this flag refers to.
    val scaffoldState = RecordEditMultiFieldScaffoldState(
        hasOutlinedTextFieldWithLabelAsFirstField = true,
        outerTitle = state.outerTitle,
        showDragHandle = state.showDragHandle,
        fieldActions = fieldActions
    )

    RecordEditMultiFieldScaffold(
        state = scaffoldState,
        onEditFieldSelected = { onEditFieldClicked(state) },
        onRegionFieldSelected = { onRegionClicked(state) },
        onNumberFieldSelected = { onNumberClicked(state) }
    ) {

        // Each callback passes the subfield it came from, so one handler can tell the parts apart.
        // Dropdowns report through onDropdownTextChanged and inputs through onInputTextChanged.
        state.run {

            PhoneTypeEditField(
                state = typeField,
                onTextChanged = { onDropdownTextChanged(typeField, it) },
                onFocusChanged = { onFocusChanged(typeField, it) }
            )

            PhoneRegionEditField(
                state = regionField,
                onTextChanged = { onDropdownTextChanged(regionField, it) },
                onFocusChanged = { onFocusChanged(regionField, it) }
            )

            // Number and extension are stacked when a drag handle or any field action is shown.
            // Only when neither is present do they share one row.
            if (showDragHandle || fieldActions.isNotEmpty()) {

                PhoneNumberEditField(
                    state = numberField,
                    onTextChanged = { onInputTextChanged(numberField, it) },
                    onClear = { onNumberClear(numberField) },
                    onFocusChanged = { onFocusChanged(numberField, it) }
                )

                PhoneExtEditField(
                    state = extField,
                    onTextChanged = { onInputTextChanged(extField, it) },
                    onFocusChanged = { onFocusChanged(extField, it) }
                )

            } else {

                // The weights split the row's width left after the spacer about 70/30. For 300dp
                // left, the number gets about 210dp and the extension about 90dp.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    PhoneNumberEditField(
                        modifier = Modifier.weight(weight = 0.7f),
                        state = numberField,
                        onTextChanged = { onInputTextChanged(numberField, it) },
                        onClear = { onNumberClear(numberField) },
                        onFocusChanged = { onFocusChanged(numberField, it) }
                    )

                    horizontalSpacerXSmall()

                    PhoneExtEditField(
                        modifier = Modifier
                            .weight(weight = 0.3f),
                        state = extField,
                        onTextChanged = { onInputTextChanged(extField, it) },
                        onFocusChanged = { onFocusChanged(extField, it) }
                    )
                }


            }


        }



    }



}

@Composable
internal fun PhoneExtEditField(
    modifier: Modifier = Modifier,
    state: PhoneExtEditFieldState,
    onTextChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {

    // The extension uses the text keyboard, with no phone-number transformation, mask or error,
    // unlike the number field.
    val fieldState = state.run {
        BaseRecordEditTextFieldState(
            value = value,
            label = label,
            visibleTextProperties = RecordEditTextProperties.Visible(isMono = true),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default
            )
        )
    }

    recordEditInputField(
        modifier = modifier,
        state = RecordEditInputFieldState(
            textFieldState = fieldState
        ),
        onTextChanged = onTextChanged,
        onFocusChanged = onFocusChanged
    )
}

@Composable
internal fun PhoneNumberEditField(
    modifier: Modifier = Modifier,
    state: PhoneNumberEditFieldState,
    onTextChanged: (String) -> Unit,
    onClear: () -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    // Only the number part carries the mask state, the phone-number visual transformation and the
    // validation error.
    val fieldState = state.run {
        BaseRecordEditTextFieldState(
            value = value,
            label = label,
            visibleTextProperties = RecordEditTextProperties.Visible(
                isMono = true,
                visualTransformation = KeeperVisualTransformationType.PhoneNumber
            ),
            maskState = maskState,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Default
            ),
            error = error
        )
    }

    // onClear is wired only for the number, so the extension has no clear action here.
    recordEditInputField(
        modifier = modifier,
        state = RecordEditInputFieldState(
            textFieldState = fieldState
        ),
        onTextChanged = onTextChanged,
        onClear = onClear,
        onFocusChanged = onFocusChanged
    )

}

@Composable
private fun PhoneRegionEditField(
    state: PhoneRegionEditFieldState,
    onTextChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    // selectedItem may be null, and the field then shows an empty region.
    val selectedRegion = state.dropdownState.run { selectedItem }
    val fieldState = state.run {
        BaseRecordEditDropdownFieldState(
            value = selectedRegion?.region.orEmpty(),
            label = label,
            dropdownMenuState = regionMenuState(dropdownState = dropdownState),
            visibleTextProperties = RecordEditTextProperties.Visible(isMono = true)
        )
    }

    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = fieldState
        ),
        onTextChanged = onTextChanged,
        onFocusChanged = onFocusChanged
    )
}


/**
 * Region items set text = true and carry their id, so a selection can be mapped back to its
 * region.
 */
private fun regionMenuState(dropdownState: PhoneRegionDropdownState): KeeperDropdownMenuState {
    return dropdownState.run {
        KeeperDropdownMenuState(
            items = items.map { item ->
                KeeperDropdownMenuItemState.StandardItemState(
                    title = item.region,
                    text = true,
                    itemId = item.id
                )
            }
        )
    }
}

/**
 * Type items leave text at its default, unlike region items.
 */
private fun typeMenuState(dropdownState: PhoneTypeDropdownState): KeeperDropdownMenuState {
    return dropdownState.run {
        KeeperDropdownMenuState(
            items = typeMenuItemStates.map { item ->
                KeeperDropdownMenuItemState.StandardItemState(
                    title = item.type,
                    itemId = item.id
                )
            }
        )
    }
}

@Composable
private fun PhoneTypeEditField(
    state: PhoneTypeEditFieldState,
    onTextChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    // The shown type always comes from selectedTypeMenuItemState, so this dropdown is never empty
    // the way the region one can be.
    val fieldState = state.run {
        BaseRecordEditDropdownFieldState(
            value = dropdownState.selectedTypeMenuItemState.type,
            label = label,
            dropdownMenuState = typeMenuState(dropdownState = dropdownState),
        )
    }

    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = fieldState
        ),
        onTextChanged = onTextChanged,
        onFocusChanged = onFocusChanged
    )

}
