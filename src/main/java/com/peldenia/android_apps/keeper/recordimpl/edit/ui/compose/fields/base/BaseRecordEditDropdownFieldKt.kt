/*
 * Renders a read-only dropdown field for record editing. It shows state.value as its text, lists
 * the items from the given dropdown menu state, and reports each pick and focus change to the
 * caller. Whether the menu is open is kept in local remembered state, not in the state object.
 * Choosing an item closes the menu and then forwards the item, and dismissing only closes it. The
 * text style is never masked, and both monospacing and the visual transformation come from the
 * visible text properties.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import com.peldenia.android_apps.keeper.compose.KeeperExposedDropdownMenuBoxText
import com.peldenia.android_apps.keeper.compose.KeeperUniversalIcon
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.getTextStyle

@Composable
fun BaseRecordEditDropdownField(
    modifier: Modifier = Modifier,
    state: BaseRecordEditDropdownFieldState,
    onSelectItem: (item: String) -> Unit,
    onFocus: (isFocused: Boolean) -> Unit
) {
    // The expanded flag is remembered for each field instance and starts false, so the menu is
    // closed when the field first appears. The two lambdas below read and write this flag, and
    // because isExpanded() is read during composition, a change to the flag recomposes the field.
    val expandedState = remember { mutableStateOf(false) }
    val isExpanded = { expandedState.value }
    val setExpanded = { expanded: Boolean -> expandedState.value = expanded }
    // The end icon, overlay and supporting slots get null and the error flag gets false, so this
    // field never shows an error or a trailing icon. The label and start icon are composed only
    // when their state values are non-null.
    KeeperExposedDropdownMenuBoxText(
        modifier = modifier,
        textFieldModifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { onFocus(it.isFocused) },
        expanded = isExpanded(),
        onExpandedChange = setExpanded::invoke,
        text = state.value,
        onSelectItem = {
            setExpanded(false)
            onSelectItem(it)
        },
        dropdownMenuState = state.dropdownMenuState,
        onDismissDropdownMenu = { setExpanded(false) },
        textFieldTextStyle = getTextStyle(masked = false, mono = state.visibleTextProperties.mono),
        textFieldLabelComposable = state.label?.let { labelText -> { label(labelText) } },
        textFieldEndIcon = null,
        textFieldStartIcon = state.startIconState?.let {
            {
                // The lambda captures the already non-null icon state, so the icon is only built
                // when startIconState was set.
                KeeperUniversalIcon(state = it)
            }
        },
        textFieldOverlaidComposable = null,
        textFieldSupportingComposable = null,
        textFieldIsError = false,
        textFieldVisualTransformation = state.visibleTextProperties.visualTransformation.create()
    )
}
