/*
 * Draws an editable single-line text field with a dropdown of suggested options, optional masking,
 * an error line, and a trailing area that holds a mask toggle and the dropdown arrow. The caller
 * owns the value through state.value. Typing or picking an option reports the new text through
 * onValueChanged, while a locally remembered TextFieldValue keeps the cursor and selection between
 * recompositions. That local copy is replaced whenever state.value differs from its text, so the
 * caller's state always wins. A remembered Boolean tracks whether the menu is open and is set and
 * read through two private extension functions.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuItemState
import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperExposedDropdownMenuBox
import com.peldenia.android_apps.keeper.compose.KeeperTextFieldLabel
import com.peldenia.android_apps.keeper.compose.theme.KeeperMenuColors
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditEndIcon
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditIconTrailingContent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.getTextStyle

/**
 * The component never changes the masked state itself. It only reads state.maskState and forwards
 * mask-toggle and end-icon clicks to their own callbacks.
 */
@Composable
internal fun BaseRecordEditDropdownTextField(
    modifier: Modifier = Modifier,
    state: BaseRecordEditDropdownTextFieldState,
    onValueChanged: (value: String) -> Unit,
    onMaskIconClick: () -> Unit,
    onEndIconClick: () -> Unit,
    onFocusChanged: (isFocused: Boolean) -> Unit,
) {
    // The masking transformation replaces the visible one only while state.maskState.masked is
    // true. create() builds the chosen transformation again on each recomposition.
    val visualTransformation = if (state.maskState.masked) {
        state.maskedTextProperties.maskingVisualTransformation
    } else {
        state.visibleTextProperties.visualTransformation
    }.create()
    // Masked text is drawn in the field style, while the mono setting always comes from the
    // visible properties.
    val textStyle: TextStyle = getTextStyle(
        isLinkField = false,
        isTextField = state.visibleTextProperties.mono
    )

    // Whether the dropdown menu is currently expanded.
    val menuExpanded = remember { mutableStateOf(false) }
    // The text keeps its cursor across recompositions; a new value from state moves the cursor to
    // its end.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(state.value)) }
    // This check runs during composition. When the caller echoes typed text back unchanged,
    // nothing is replaced and the cursor stays where it was. When the text differs, for example
    // the caller trims "ab " to "ab", the value is rebuilt with the cursor at index 2.
    if (textFieldValue.text != state.value) {
        // Writing this state during composition schedules another pass, which then finds the texts
        // equal and stops.
        textFieldValue = TextFieldValue(state.value, selection = TextRange(state.value.length))
    }
    // Each option is its own id, so picking one hands its text on as the new value.
    val menuState = KeeperDropdownMenuState(
        state.options.map { option -> KeeperDropdownMenuItemState.StandardItemState(text = option) }
    )
    // The menu is rebuilt from state.options on every recomposition, and an empty list gives an
    // empty menu. An option click closes the menu and reports the option text, which reaches
    // textFieldValue only through the resync above, with the cursor at the end. Typing updates the
    // local value before reporting, so cursor moves are kept even before the caller responds. A
    // non-null state.error both shows the message in the theme's error color and switches the
    // field to its error look.
    KeeperExposedDropdownMenuBox(
        modifier = modifier,
        textFieldModifier = Modifier
            .fillMaxWidth()
            .onFocusChanged(
                remember(onFocusChanged) {
                    { focusState: FocusState -> onFocusChanged(focusState.isFocused) }
                }
            ),
        expanded = menuExpanded.isMenuShown(),
        onExpandedChange = remember { { expanded: Boolean -> menuExpanded.setMenuExpanded(isMenuShown = expanded) } },
        value = textFieldValue,
        onItemClick = { option ->
            menuExpanded.setMenuExpanded(isMenuShown = false)
            onValueChanged(option)
        },
        onValueChange = { newValue ->
            textFieldValue = newValue
            onValueChanged(newValue.text)
        },
        menuState = menuState,
        onDismissRequest = { menuExpanded.setMenuExpanded(isMenuShown = false) },
        enabled = true,
        readOnly = false,
        textStyle = textStyle,
        label = state.label?.let { label ->
            @Composable { KeeperTextFieldLabel(label) }
        },
        placeholder = null,
        leadingIcon = null,
        trailingIcon = {
            RecordEditIconTrailingContent(
                showMaskToggle = state.maskState.maskToggleEnabled,
                masked = state.maskState.masked,
                icon = RecordEditEndIcon.DropdownArrow(dropdownExpanded = menuExpanded.isMenuShown()),
                onMaskToggle = onMaskIconClick,
                onIconClick = onEndIconClick,
            )
        },
        prefix = null,
        suffix = null,
        supportingText = state.error?.let { error ->
            @Composable { Text(text = error, color = MaterialTheme.colorScheme.error) }
        },
        isError = state.error != null,
        visualTransformation = visualTransformation,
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
 * Used by the expand toggle, the item click and the dismiss request. The last two pass false,
 * which closes the menu.
 */
private fun MutableState<Boolean>.setMenuExpanded(isMenuShown: Boolean) {
    // Readers of this state recompose after the write, including the dropdown arrow inside the
    // trailing content.
    value = isMenuShown
}

/**
 * Read for both expanded and the arrow icon, so within one composition the two always agree.
 */
private fun MutableState<Boolean>.isMenuShown(): Boolean = value
