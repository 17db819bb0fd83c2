package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged

import com.peldenia.android_apps.keeper.compose.KeeperExposedDropdownMenuBoxWithText
import com.peldenia.android_apps.keeper.compose.KeeperTextFieldLabel
import com.peldenia.android_apps.keeper.compose.KeeperUniversalIcon
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.getTextStyle

/**
 * Expansion is local state that starts collapsed when the field enters composition; callers see
 * only selections and focus changes.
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
    // The focus lambda is keyed on its callback so a new handler replaces the old one. The unkeyed
    // lambdas only touch menuExpanded, which is itself remembered.
    KeeperExposedDropdownMenuBoxWithText(
        modifier = modifier,
        textFieldModifier = Modifier
            .fillMaxWidth()
            .onFocusChanged(
                remember(onFocusChanged) {
                    { focusState: FocusState -> onFocusChanged(focusState.isFocused) }
                }
            ),
        isExpanded = menuExpanded.isExpanded(),
        onExpandedChange = remember { { expanded: Boolean -> menuExpanded.onExpandedChange(expanded) } },
        value = state.value,
        onValueChange = remember(onDropdownMenuItemSelected) {
            { menuItemId: String -> menuExpanded.onMenuItemSelected(onDropdownMenuItemSelected, menuItemId) }
        },
        dropdownMenuState = state.dropdownMenuState,
        onDismissMenu = remember { { menuExpanded.dismissMenu() } },
        textStyle = getTextStyle(isHighlighted = false, isMono = state.visibleTextProperties.isMono),
        label = state.label?.let { label ->
            @Composable { KeeperTextFieldLabel(label) }
        },
        startIconContent = state.startIconState?.let { startIconState ->
            @Composable {
                KeeperUniversalIcon(state = startIconState)
            }
        },
        visualTransformation = state.visibleTextProperties.visualTransformation.create()
    )
}

private fun MutableState<Boolean>.dismissMenu() = onExpandedChange(expanded = false)

private fun MutableState<Boolean>.onExpandedChange(expanded: Boolean) {
    value = expanded
}

private fun MutableState<Boolean>.isExpanded(): Boolean = value

/**
 * Reports the chosen item's id, not its display text; the shown value only changes if the caller
 * updates state.value.
 */
private fun MutableState<Boolean>.onMenuItemSelected(
    onDropdownMenuItemSelected: (menuItemId: String) -> Unit,
    menuItemId: String
) {
    // Collapse first so the menu is closed even if the selection callback throws.
    dismissMenu()
    onDropdownMenuItemSelected(menuItemId)
}
