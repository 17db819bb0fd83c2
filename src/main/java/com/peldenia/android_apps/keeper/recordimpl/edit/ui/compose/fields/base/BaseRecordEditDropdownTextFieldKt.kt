/*
 * Renders an editable text field with a suggestion dropdown built from state.options, optional
 * masking and inline error text. Typed text goes straight to onValueChange, so the caller must
 * pass the new value back through state for it to show. Whether the menu is open is kept in local
 * remembered state, which also sets the direction of the dropdown-arrow end icon. Clicks on the
 * trailing icon's primary and secondary actions are forwarded to the caller. The masked flag
 * chooses both the text style and which visual transformation is applied.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import com.peldenia.android_apps.keeper.compose.KeeperDropdownTextField
import com.peldenia.android_apps.keeper.compose.errorSupportingText
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.compose.produceSuggestionDropdownMenuState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditEndIcon
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.getTextStyle
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.recordEditIconTrailingContent

/**
 * The error display comes from one value: a non-null error such as "Required" both shows
 * supporting text and sets isError to true, while null turns both off.
 */
@Composable
fun BaseRecordEditDropdownTextField(
    modifier: Modifier = Modifier,
    state: BaseRecordEditDropdownTextFieldState,
    onValueChange: (value: String) -> Unit,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onFocus: (isFocused: Boolean) -> Unit
) {
    // The flag is remembered for each field and starts closed. Both the expanded argument and the
    // DropdownArrow icon read it through isExpanded(), which keeps the arrow in step with the menu
    // on every recomposition.
    val expandedState = remember { mutableStateOf(false) }
    val isExpanded = { expandedState.value }
    val setExpanded = { expanded: Boolean -> expandedState.value = expanded }
    // The menu state here is produced from state.options rather than passed in ready-made. The
    // text style takes masked from maskState but always takes mono from the visible properties.
    KeeperDropdownTextField(
        modifier = modifier,
        textFieldModifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { onFocus(it.isFocused) },
        expanded = isExpanded(),
        onExpandedChange = setExpanded::invoke,
        value = state.value,
        onValueChange = onValueChange,
        dropdownMenuState = produceSuggestionDropdownMenuState(
            items = state.options
        ),
        textFieldTextStyle = getTextStyle(state.maskState.masked, state.visibleTextProperties.mono),
        textFieldLabelComposable = state.label?.let { labelText -> { label(labelText) } },
        textFieldEndIcon = {
            recordEditIconTrailingContent(
                state = state.maskState.enabled,
                masked = state.maskState.masked,
                dropdownArrow = RecordEditEndIcon.DropdownArrow(dropdownExpanded = isExpanded()),
                onPrimaryClickTrailingIcon = onPrimaryClick,
                onSecondaryClickTrailingIcon = onSecondaryClick,
            )
        },
        textFieldSupportingComposable = state.error?.let { errorText -> { errorSupportingText(errorText) } },
        textFieldIsError = state.error != null,
        // Masked values use the masked properties' transformation, otherwise the visible one
        textFieldVisualTransformation =
        if (state.maskState.masked) state.maskedTextProperties.visualTransformation.create()
        else state.visibleTextProperties.visualTransformation.create()
    )
}
