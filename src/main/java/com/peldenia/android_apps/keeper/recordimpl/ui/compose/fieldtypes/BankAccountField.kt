/*
 * Draws one bank account field in two forms: an editable group of inputs and a read-only detail
 * group. In edit mode a scaffold holds the account type dropdown, an "other type" input that
 * appears only when its state is non-null, then routing number and account number inputs. Each
 * input passes its text and focus changes to the caller's callbacks along with the sub-field state
 * it belongs to, so one set of callbacks can serve every part. The scaffold's drag-handle and
 * delete actions report the whole field state instead. In detail mode three rows show account
 * type, routing number and account number; the last two are monospaced and masked, and their
 * visibility toggles and start-icon clicks go back to the caller with the sub-field they came
 * from.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.visualtransformation.KeeperVisualTransformationType
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditMultiFieldScaffoldState

/**
 * The dropdown selection is the only change sent through onAccountTypeTextChanged; the other
 * inputs use onTextChanged. Focus changes from every input arrive through onFlagChanged.
 */
@Composable
fun BankAccountEditField(
    state: BankAccountEditFieldState,
    onTextChanged: (RecordEditFieldState, String) -> Unit,
    onAccountTypeTextChanged: (RecordEditFieldState, String) -> Unit,
    onPrimaryClick: (BankAccountEditFieldState) -> Unit,
    onSecondaryClick: (BankAccountEditFieldState) -> Unit,
    onFlagChanged: (RecordEditFieldState, Boolean) -> Unit,
) {
    // Each account type option becomes a menu item showing its account type and keyed by its id.
    // The options keep their given order.
    val dropdownMenuItemStates = state.accountTypeFieldState.typeDropdownState.typeMenuItemStates.map { accountTypeFieldOption ->
        KeeperDropdownMenuItemState.StandardItemState(
            text = accountTypeFieldOption.accountType,
            id = accountTypeFieldOption.id,
        )
    }
    // The menu is built again from the current options on every recomposition, so it keeps no
    // selection of its own; the selection comes from state.
    val dropdownMenuState = KeeperDropdownMenuState(dropdownMenuItemStates)
    // With no selected option the dropdown gets an empty string as its value rather than null.
    val selectedAccountType = state.accountTypeFieldState.typeDropdownState.selectedTypeMenuItemState?.accountType ?: ""
    // The first child drawn below is the labeled account type dropdown. The delete action follows
    // state.deletable and the drag handle follows state.draggable.
    val multiFieldScaffoldState = RecordEditMultiFieldScaffoldState(
        hasOutlinedTextFieldWithLabelAsFirstField = true,
        outerTitle = state.outerTitle,
        showDragHandle = state.draggable,
        fieldActions = rememberFieldActions(
            canDelete = state.deletable,
        ),
    )
    // Both scaffold actions hand over the whole BankAccountEditFieldState rather than a sub-field.
    RecordEditMultiFieldScaffold(
        state = multiFieldScaffoldState,
        onDragHandleClick = {
            onPrimaryClick(state)
        },
        onDeleteField = {
            onSecondaryClick(state)
        }
    ) {
        // These local helpers fix the sub-field state in place, so each child needs only a
        // one-argument callback while the caller still learns which part changed.
        fun onAccountTypeValueChanged(text: String) {
            onAccountTypeTextChanged(state.accountTypeFieldState, text)
        }

        fun onAccountTypeFlagChanged(flagChanged: Boolean) {
            onFlagChanged(state.accountTypeFieldState, flagChanged)
        }

        fun onTertiaryFieldTextChanged(text: String) {
            onTextChanged(state.routingNumberFieldState, text)
        }

        fun onTertiaryFieldFlagChanged(flagChanged: Boolean) {
            onFlagChanged(state.routingNumberFieldState, flagChanged)
        }

        // Whatever string the dropdown reports on selection goes to onAccountTypeTextChanged with
        // the account type sub-state; its focus changes go to onFlagChanged.
        RecordEditDropdownField(
            state = RecordEditDropdownFieldState(
                dropdownFieldState = BaseRecordEditDropdownFieldState(
                    value = selectedAccountType,
                    label = state.accountTypeFieldState.label,
                    dropdownMenuState = dropdownMenuState
                )
            ),
            onItemSelected = ::onAccountTypeValueChanged,
            onFocusChanged = { onAccountTypeFlagChanged(it) },
        )

        // The null check lets the nested helpers and the input below read otherTypeFieldState as
        // non-null; without it the input is left out entirely.
        if (state.otherTypeFieldState != null) {
            fun onSecondaryFieldTextChanged(text: String) {
                onTextChanged(state.otherTypeFieldState, text)
            }

            fun onSecondaryFieldFlagChanged(flagChanged: Boolean) {
                onFlagChanged(state.otherTypeFieldState, flagChanged)
            }

            // Sentence capitalization suits free text, and the Next action moves on to the routing
            // number input.
            RecordEditInputField(
                state = RecordEditInputFieldState(
                    textFieldState = BaseRecordEditTextFieldState(
                        value = state.otherTypeFieldState.otherType,
                        label = state.otherTypeFieldState.label,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            imeAction = ImeAction.Next,
                        )
                    )
                ),
                onTextChange = ::onSecondaryFieldTextChanged,
                onFocusChanged = ::onSecondaryFieldFlagChanged
            )
        }

        // Routing number input: numeric keyboard, monospaced text, and the error held in its state
        // is shown under it.
        RecordEditInputField(
            state = RecordEditInputFieldState(
                textFieldState = BaseRecordEditTextFieldState(
                    value = state.routingNumberFieldState.routingNumber,
                    label = state.routingNumberFieldState.label,
                    visibleTextProperties = RecordEditTextProperties.Visible(
                        mono = true,
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                    error = state.routingNumberFieldState.error
                )
            ),
            onTextChange = ::onTertiaryFieldTextChanged,
            onFocusChanged = ::onTertiaryFieldFlagChanged
        )
        // The account number input keeps the default keyboard options.
        run {
            // The run block keeps these helpers scoped to the account number input, so their names
            // don't mix with the others.
            fun onAccountNumberChanged(text: String) {
                onTextChanged(state.accountNumberFieldState, text)
            }

            fun onAccountNumberFlagChanged(flagChanged: Boolean) {
                onFlagChanged(state.accountNumberFieldState, flagChanged)
            }

            // Like the routing number, it is monospaced and shows the error from its state, but it
            // keeps the default text keyboard.
            RecordEditInputField(
                state = RecordEditInputFieldState(
                    textFieldState = BaseRecordEditTextFieldState(
                        value = state.accountNumberFieldState.accountNumber,
                        label = state.accountNumberFieldState.label,
                        visibleTextProperties = RecordEditTextProperties.Visible(
                            mono = true,
                        ),
                        error = state.accountNumberFieldState.error
                    )
                ),
                onTextChange = ::onAccountNumberChanged,
                onFocusChanged = ::onAccountNumberFlagChanged
            )
        }
    }
}

/**
 * Read-only counterpart: each row reports a Boolean from onTextChanged, and this function treats
 * it as that row's visibility, turning it into click params for its sub-field.
 */
@Composable
fun BankAccountDetailField(
    state: BankAccountDetailFieldState,
    onFieldVisibilityChanged: (RecordDetailFieldClickParams) -> Unit,
    onFieldClick: (ClickableDetailFieldState) -> Unit,
) {
    // Rows are drawn in a fixed order: account type, routing number, account number.
    RecordDetailMultiFieldScaffold {
        // toClickParams pairs the sub-field with the new visible value so the caller knows which
        // row toggled.
        fun onFirstFieldVisibilityChanged(visible: Boolean) {
            onFieldVisibilityChanged(
                state.accountTypeFieldState.toClickParams(visible)
            )
        }

        fun onSecondFieldVisibilityChanged(visible: Boolean) {
            onFieldVisibilityChanged(
                state.routingNumberFieldState.toClickParams(visible)
            )
        }

        // A start-icon click passes the routing number sub-state itself, which is a
        // ClickableDetailFieldState.
        fun onSecondFieldClick() {
            onFieldClick(state.routingNumberFieldState)
        }

        fun onThirdFieldVisibilityChanged(visible: Boolean) {
            onFieldVisibilityChanged(
                state.accountNumberFieldState.toClickParams(visible)
            )
        }

        fun onThirdFieldClick() {
            onFieldClick(state.accountNumberFieldState)
        }

        // Only the first row carries outerTitle, so the group's heading appears once. This row has
        // no mask and no start-icon action.
        RecordDetailTextField(
            state = RecordDetailTextFieldState(
                outerTitle = state.outerTitle,
                title = state.accountTypeFieldState.title,
                text = state.accountTypeFieldState.accountType,
            ),
            onTextChanged = ::onFirstFieldVisibilityChanged
        )
        // The mask state from the sub-field decides whether this row shows the plain monospaced
        // number or the LastFourVisible masked form.
        RecordDetailTextField(
            state = RecordDetailTextFieldState(
                title = state.routingNumberFieldState.title,
                text = state.routingNumberFieldState.routingNumber,
                visibleTextProperties = RecordDetailTextProperties.Visible(
                    mono = true,
                ),
                maskedTextProperties = RecordDetailTextProperties.Masked(
                    maskingVisualTransformation = KeeperVisualTransformationType.LastFourVisible,
                ),
                maskState = state.routingNumberFieldState.maskState
            ),
            onTextChanged = ::onSecondFieldVisibilityChanged,
            onStartIconClick = ::onSecondFieldClick
        )
        // Same masking and click handling as the routing number row, driven by the account
        // number's own mask state.
        RecordDetailTextField(
            state = RecordDetailTextFieldState(
                title = state.accountNumberFieldState.title,
                text = state.accountNumberFieldState.accountNumber,
                visibleTextProperties = RecordDetailTextProperties.Visible(
                    mono = true,
                ),
                maskedTextProperties = RecordDetailTextProperties.Masked(
                    maskingVisualTransformation = KeeperVisualTransformationType.LastFourVisible,
                ),
                maskState = state.accountNumberFieldState.maskState
            ),
            onTextChanged = ::onThirdFieldVisibilityChanged,
            onStartIconClick = ::onThirdFieldClick
        )
    }
}
