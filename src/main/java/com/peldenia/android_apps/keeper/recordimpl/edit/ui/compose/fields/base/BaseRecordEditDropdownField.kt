/*
 * Draws a read-only, single-line dropdown field whose text comes from the caller's state and whose
 * menu items come from state.dropdownMenuState. The only local state is a remembered Boolean for
 * whether the menu is open, which small private extension functions on that MutableState set and
 * read. Picking an item first closes the menu and then reports the item's id to the caller.
 * Because typing is ignored, the shown text changes only when the caller supplies a new
 * state.value. Focus changes are reduced to a Boolean and passed up.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.input.TextFieldValue
import com.peldenia.android_apps.keeper.compose.KeeperExposedDropdownMenuBox
import com.peldenia.android_apps.keeper.compose.theme.KeeperMenuColors
import com.peldenia.android_apps.keeper.compose.KeeperTextFieldLabel
import com.peldenia.android_apps.keeper.compose.KeeperUniversalIcon
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.getTextStyle

/**
 * The caller owns the value and handles both callbacks. The focus and item-click lambdas are
 * remembered with the callback as key, so an unchanged callback keeps the same lambda across
 * recompositions and a new callback instance produces a new one.
 */
@Composable
internal fun BaseRecordEditDropdownField(
    modifier: Modifier = Modifier,
    state: BaseRecordEditDropdownFieldState,
    onDropdownMenuItemSelected: (menuItemId: String) -> Unit,
    onFocusChanged: (isFocused: Boolean) -> Unit
) {
    // Whether the dropdown menu is currently expanded.
    val menuExpanded = remember { mutableStateOf(false) }
    // The value is rebuilt from state.value on every recomposition, so no cursor or selection is
    // kept here. The label and leading-icon slots are filled only when state supplies them, and
    // null leaves the slot empty. The trailing arrow reads the same flag as expanded, so its
    // direction follows the menu.
    KeeperExposedDropdownMenuBox(
        modifier = modifier,
        textFieldModifier = Modifier
            .fillMaxWidth()
            .onFocusChanged(
                remember(onFocusChanged) {
                    { focusState: FocusState -> onFocusChanged(focusState.isFocused) }
                }
            ),
        expanded = menuExpanded.isExpanded(),
        onExpandedChange = remember { { expanded: Boolean -> menuExpanded.onExpandedChange(expanded) } },
        value = TextFieldValue(state.value),
        onItemClick = remember(onDropdownMenuItemSelected) {
            { menuItemId: String -> menuExpanded.onMenuItemSelected(onDropdownMenuItemSelected, menuItemId) }
        },
        // The shown text is read-only; it changes only when an item is picked.
        onValueChange = {},
        menuState = state.dropdownMenuState,
        onDismissRequest = remember { { menuExpanded.dismissMenu() } },
        enabled = true,
        readOnly = true,
        textStyle = getTextStyle(isLinkField = false, isTextField = state.visibleTextProperties.mono),
        label = state.label?.let { label ->
            @Composable { KeeperTextFieldLabel(label) }
        },
        placeholder = null,
        leadingIcon = state.startIconState?.let { startIconState ->
            @Composable {
                // Composed only when state.startIconState is non-null.
                KeeperUniversalIcon(state = startIconState)
            }
        },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = menuExpanded.isExpanded()) },
        prefix = null,
        suffix = null,
        supportingText = null,
        isError = false,
        visualTransformation = state.visibleTextProperties.visualTransformation.create(),
        keyboardOptions = KeyboardOptions.Default,
        keyboardActions = KeyboardActions.Default,
        singleLine = true,
        maxLines = 1,
        minLines = 1,
        interactionSource = remember { MutableInteractionSource() },
        shape = MaterialTheme.shapes.small,
        colors = KeeperMenuColors.defaultExposedDropdownMenu,
    )
}

/**
 * Shared by the dismiss request and item selection, so both paths close the menu the same way.
 */
private fun MutableState<Boolean>.dismissMenu() = onExpandedChange(expanded = false)

private fun MutableState<Boolean>.onExpandedChange(expanded: Boolean) {
    // Writing the MutableState makes everything that read it during composition recompose, here
    // the expanded argument and the trailing arrow.
    value = expanded
}

/**
 * Read during composition, so the field recomposes whenever the flag flips.
 */
private fun MutableState<Boolean>.isExpanded(): Boolean = value

private fun MutableState<Boolean>.onMenuItemSelected(
    onDropdownMenuItemSelected: (menuItemId: String) -> Unit,
    menuItemId: String
) {
    // The menu closes before the callback runs, so it is already shut whatever the caller does
    // with the id.
    dismissMenu()
    // The id is passed on unchanged and nothing in this component updates the shown text.
    onDropdownMenuItemSelected(menuItemId)
}
