package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle

import com.peldenia.android_apps.keeper.compose.KeeperDropdownTextField
import com.peldenia.android_apps.keeper.compose.KeeperTextFieldErrorSupportingText
import com.peldenia.android_apps.keeper.compose.KeeperTextFieldLabel
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditEndIcon
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditIconTrailingContent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.getTextStyle

@Composable
internal fun BaseRecordEditDropdownTextField(
    modifier: Modifier = Modifier,
    state: BaseRecordEditDropdownTextFieldState,
    onValueChanged: (value: String) -> Unit,
    onMaskIconClick: () -> Unit,
    onEndIconClick: () -> Unit,
    onFocusChanged: (isFocused: Boolean) -> Unit,
) {
    // Masking only swaps the visual transformation; the value itself is passed through unchanged.
    val visualTransformation = if (state.maskState.isMasked) {
        state.maskedTextProperties.visualTransformation
    } else {
        state.visibleTextProperties.visualTransformation
    }.create()
    // Masked text is drawn highlighted, while the mono setting always comes from the visible
    // properties.
    val textStyle: TextStyle = getTextStyle(
        isHighlighted = state.maskState.isMasked,
        isMono = state.visibleTextProperties.isMono
    )

    // Whether the dropdown menu is currently expanded.
    val menuExpanded = remember { mutableStateOf(false) }
    // The focus lambda is keyed on its callback so a changed handler is not left stale. The
    // expansion lambda needs no key because menuExpanded is remembered. The arrow icon reads the
    // same flag as the menu.
    KeeperDropdownTextField(
        modifier = modifier,
        textFieldModifier = Modifier
            .fillMaxWidth()
            .onFocusChanged(
                remember(onFocusChanged) {
                    { focusState: FocusState -> onFocusChanged(focusState.isFocused) }
                }
            ),
        isMenuExpanded = menuExpanded.isMenuShown(),
        onExpandedChange = remember { { expanded: Boolean -> menuExpanded.setMenuExpanded(isMenuShown = expanded) } },
        value = state.value,
        onValueChange = onValueChanged,
        menuItems = state.options,
        textStyle = textStyle,
        label = state.label?.let { label ->
            @Composable { KeeperTextFieldLabel(label) }
        },
        supportingText = if (state.error == null) {
            // Supporting text and isError both derive from error, so an error message always shows
            // with the error styling.
            null
        } else {
            @Composable { KeeperTextFieldErrorSupportingText(state.error) }
        },
        isError = state.error != null,
        trailingContent = {
            RecordEditIconTrailingContent(
                canCopyContent = state.maskState.canCopyContent,
                maskingTransformation = state.maskState.isMasked,
                endIcon = RecordEditEndIcon.DropdownArrow(isMenuShown = menuExpanded.isMenuShown()),
                onMaskIconClick = onMaskIconClick,
                onEndIconClick = onEndIconClick,
            )
        },
        visualTransformation = visualTransformation
    )
}

private fun MutableState<Boolean>.setMenuExpanded(isMenuShown: Boolean) {
    value = isMenuShown
}

private fun MutableState<Boolean>.isMenuShown(): Boolean = value
