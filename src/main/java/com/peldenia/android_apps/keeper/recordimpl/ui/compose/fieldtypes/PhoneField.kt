/*
 * Renders a phone entry of a record in two modes. In detail mode it maps PhoneDetailFieldState
 * onto the shared read-only text field, with a phone icon, monospace text and the entry's mask
 * state. In edit mode a multi-field scaffold holds four sub-fields: a type dropdown, a region
 * dropdown, a number input and an extension input. Each sub-field callback is tagged with that
 * sub-field's own state before it reaches the shared handlers, so one handler can serve several
 * inputs. Nothing here changes state: each edit leaves through a callback and shows only once the
 * caller passes in new state.
 */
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
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState

/**
 * Read-only view of a phone entry; it only adapts state and forwards events, and the caller owns
 * visibility and click handling.
 */
@Composable
fun PhoneDetailField(
    state: PhoneDetailFieldState,
    onDetailVisibilityChanged: (RecordDetailFieldClickParams) -> Unit,
    onDetailClicked: (PhoneDetailFieldState) -> Unit
) {

    // outerTitle, title and maskState come straight from the phone state, and the text is the
    // phone value shown in monospace.
    val textFieldState = state.run {
        RecordDetailTextFieldState(
            outerTitle = outerTitle,
            title = title,
            text = phone,
            visibleTextProperties = RecordDetailTextProperties.Visible(mono = true),
            startIcon = R.drawable.ic_phone,
            maskState = maskState
        )
    }

    // The value the text field reports is passed as isVisible into toClickParams, so the
    // visibility callback gets click params built from this entry's state rather than a bare
    // value.
    RecordDetailTextField(
        state = textFieldState,
        onTextChanged = { isVisible -> onDetailVisibilityChanged(state.toClickParams(isVisible)) },
        onStartIconClick = { onDetailClicked(state) }
    )

}

/**
 * Edit view of a phone entry; the shared callbacks take a sub-field state as their first argument,
 * which lets the caller tell the number, extension, type and region apart.
 */
@Composable
fun PhoneEditField(
    state: PhoneEditFieldState,
    onInputTextChanged: (RecordEditFieldState, String) -> Unit,
    onEditFieldClicked: (PhoneEditFieldState) -> Unit,
    onDropdownTextChanged: (RecordEditFieldState, String) -> Unit,
    onNumberClear: (RecordEditFieldState) -> Unit,
    onRegionClicked: (PhoneEditFieldState) -> Unit,
    onNumberClicked: (PhoneEditFieldState) -> Unit,
    onFocusChanged: (RecordEditFieldState, Boolean) -> Unit
) {

    // Whether the result is empty decides the number/extension layout below.
    val fieldActions = rememberFieldActions(
        canDelete = state.deletable,
        canEditLabel = state.editableLabel
    )

    // The first child is the labelled type dropdown, which the flag reports to the scaffold; drag
    // handle visibility follows state.draggable.
    val scaffoldState = RecordEditMultiFieldScaffoldState(
        hasOutlinedTextFieldWithLabelAsFirstField = true,
        outerTitle = state.outerTitle,
        showDragHandle = state.draggable,
        fieldActions = fieldActions
    )

    // The label, drag handle and delete actions all pass the whole PhoneEditFieldState rather than
    // a sub-field state.
    RecordEditMultiFieldScaffold(
        state = scaffoldState,
        onEditFieldLabel = { onEditFieldClicked(state) },
        onDragHandleClick = { onRegionClicked(state) },
        onDeleteField = { onNumberClicked(state) }
    ) {

        state.run {

            // Type comes first, matching hasOutlinedTextFieldWithLabelAsFirstField above.
            PhoneTypeEditField(
                state = typeFieldState,
                onTextChanged = { onDropdownTextChanged(typeFieldState, it) },
                onFocusChanged = { onFocusChanged(typeFieldState, it) }
            )

            // Type and region share onDropdownTextChanged; the sub-field state passed first tells
            // the two apart.
            PhoneRegionEditField(
                state = regionFieldState,
                onTextChanged = { onDropdownTextChanged(regionFieldState, it) },
                onFocusChanged = { onFocusChanged(regionFieldState, it) }
            )

            // When the scaffold shows a drag handle or any field action, the number and extension
            // are stacked at full width; only when neither is present do they share one row.
            if (draggable || fieldActions.isNotEmpty()) {

                PhoneNumberEditField(
                    state = phoneNumberFieldState,
                    onTextChanged = { onInputTextChanged(phoneNumberFieldState, it) },
                    onClear = { onNumberClear(phoneNumberFieldState) },
                    onFocusChanged = { onFocusChanged(phoneNumberFieldState, it) }
                )

                PhoneExtEditField(
                    state = extFieldState,
                    onTextChanged = { onInputTextChanged(extFieldState, it) },
                    onFocusChanged = { onFocusChanged(extFieldState, it) }
                )

            } else {

                // Centering keeps the two inputs aligned if their heights differ, for example when
                // only the number shows an error.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Weights 0.7 and 0.3 split the row width left after the spacer; for example,
                    // 300 dp left gives the number 210 dp and the extension 90 dp.
                    PhoneNumberEditField(
                        modifier = Modifier.weight(weight = 0.7f),
                        state = phoneNumberFieldState,
                        onTextChanged = { onInputTextChanged(phoneNumberFieldState, it) },
                        onClear = { onNumberClear(phoneNumberFieldState) },
                        onFocusChanged = { onFocusChanged(phoneNumberFieldState, it) }
                    )

                    horizontalSpacerXSmall()

                    PhoneExtEditField(
                        modifier = Modifier
                            .weight(weight = 0.3f),
                        state = extFieldState,
                        onTextChanged = { onInputTextChanged(extFieldState, it) },
                        onFocusChanged = { onFocusChanged(extFieldState, it) }
                    )
                }


            }


        }



    }



}

/**
 * Extension input in monospace, with no mask, no error and no trailing action, unlike the number
 * input.
 */
@Composable
internal fun PhoneExtEditField(
    modifier: Modifier = Modifier,
    state: PhoneExtEditFieldState,
    onTextChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {

    val fieldState = state.run {
        // Uses a text keyboard, not the phone keyboard that the number input uses.
        BaseRecordEditTextFieldState(
            value = ext,
            label = label,
            visibleTextProperties = RecordEditTextProperties.Visible(mono = true),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default
            )
        )
    }

    RecordEditInputField(
        modifier = modifier,
        state = RecordEditInputFieldState(
            textFieldState = fieldState
        ),
        onTextChange = onTextChanged,
        onFocusChanged = onFocusChanged
    )
}

/**
 * Number input with a phone keyboard, the phone-number visual transformation type, mask support
 * and an error taken from state.
 */
@Composable
internal fun PhoneNumberEditField(
    modifier: Modifier = Modifier,
    state: PhoneNumberEditFieldState,
    onTextChanged: (String) -> Unit,
    onClear: () -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    val fieldState = state.run {
        // The error is read from state, so any validation happens outside this function and is
        // only displayed here.
        BaseRecordEditTextFieldState(
            value = phoneNumber,
            label = label,
            visibleTextProperties = RecordEditTextProperties.Visible(
                mono = true,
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

    // The trailing icon runs onClear, which PhoneEditField turns into onNumberClear for the number
    // sub-field.
    RecordEditInputField(
        modifier = modifier,
        state = RecordEditInputFieldState(
            textFieldState = fieldState
        ),
        onTextChange = onTextChanged,
        onTrailingIconClick = onClear,
        onFocusChanged = onFocusChanged
    )

}

/**
 * Region dropdown; its shown value is the text of the selected region item.
 */
@Composable
private fun PhoneRegionEditField(
    state: PhoneRegionEditFieldState,
    onTextChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    // The selected region may be null; orEmpty then shows an empty field instead of failing.
    val selectedRegion = state.dropdownState.selectedRegionMenuItemState
    val fieldState = state.run {
        BaseRecordEditDropdownFieldState(
            value = selectedRegion?.region.orEmpty(),
            label = label,
            dropdownMenuState = regionMenuState(dropdownState = dropdownState),
            visibleTextProperties = RecordEditTextProperties.Visible(mono = true)
        )
    }

    // onItemSelected hands the chosen item's String to onTextChanged, which PhoneEditField tags
    // with regionFieldState.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = fieldState
        ),
        onItemSelected = onTextChanged,
        onFocusChanged = { onFocusChanged(it) }
    )
}


/**
 * Region items carry their id, so a selection can be mapped back to its region.
 */
private fun regionMenuState(dropdownState: PhoneRegionDropdownState): KeeperDropdownMenuState {
    // Items keep list order; each item's region becomes its text and its id is kept, so two items
    // with the same text still differ by id.
    return dropdownState.run {
        KeeperDropdownMenuState(
            regionMenuItemStates.map { item ->
                KeeperDropdownMenuItemState.StandardItemState(
                    text = item.region,
                    id = item.id
                )
            }
        )
    }
}

/**
 * Type items carry their id like region items.
 */
private fun typeMenuState(dropdownState: PhoneTypeDropdownState): KeeperDropdownMenuState {
    // Same mapping as regionMenuState, with each item's type used as its text.
    return dropdownState.run {
        KeeperDropdownMenuState(
            typeMenuItemStates.map { item ->
                KeeperDropdownMenuItemState.StandardItemState(
                    text = item.type,
                    id = item.id
                )
            }
        )
    }
}

/**
 * Type dropdown; unlike region, it reads the selected item without a null check, so its dropdown
 * state must hold a selection. It also sets no visibleTextProperties of its own.
 */
@Composable
private fun PhoneTypeEditField(
    state: PhoneTypeEditFieldState,
    onTextChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    val fieldState = state.run {
        BaseRecordEditDropdownFieldState(
            value = dropdownState.selectedTypeMenuItemState.type,
            label = label,
            dropdownMenuState = typeMenuState(dropdownState = dropdownState),
        )
    }

    // As with region, the selected item's String goes out through onTextChanged, which
    // PhoneEditField tags with typeFieldState.
    RecordEditDropdownField(
        state = RecordEditDropdownFieldState(
            dropdownFieldState = fieldState
        ),
        onItemSelected = onTextChanged,
        onFocusChanged = { onFocusChanged(it) }
    )

}
