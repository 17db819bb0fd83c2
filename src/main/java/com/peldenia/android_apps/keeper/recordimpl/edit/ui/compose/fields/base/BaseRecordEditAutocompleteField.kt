/*
 * Draws one editable record field as a text field with a suggestion dropdown, driven by an
 * immutable BaseRecordEditAutocompleteFieldState plus callbacks. The state chooses the masking
 * transformation, text style, trailing mask toggle or end icon, label and error text. Edits,
 * suggestion picks, icon clicks and focus changes are only passed up, so the caller has to supply
 * a new state with the new value for the shown text to change. The one piece of state held here is
 * whether the dropdown is expanded.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import com.peldenia.android_apps.keeper.compose.KeeperAutocompleteTextField
import com.peldenia.android_apps.keeper.compose.label
import com.peldenia.android_apps.keeper.compose.produceSuggestionDropdownMenuState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditEndIcon
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditIconTrailingContent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.getTextStyle
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.CardMaxWidth

@Composable
fun BaseRecordEditAutocompleteField(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    state: BaseRecordEditAutocompleteFieldState,
    onValueChange: (String) -> Unit,
    onSuggestionSelected: (String) -> Unit = {},
    onIconClick: () -> Unit,
    onIconLongClick: () -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    // While masked, the masked properties' transformation is used instead of the visible one, and
    // create() is called on whichever was chosen at each recomposition.
    val visualTransformation = (
        if (state.maskState.masked) {
            state.maskedTextProperties.maskingVisualTransformation
        } else {
            state.visibleTextProperties.visualTransformation
        }
        ).create()
    val textStyle = getTextStyle(state.maskState.masked, state.visibleTextProperties.mono)
    val maskToggleEnabled = state.maskState.maskToggleEnabled
    // When neither a mask toggle nor an end icon is needed, null is passed as the trailing icon
    // rather than an empty lambda.
    val trailingContent: (@Composable () -> Unit)? =
        if (maskToggleEnabled || state.endIcon != null) {
            {
                // endIcon is a drawable resource id. When it is null, only the mask toggle is
                // passed on.
                val endIconItem = state.endIcon?.let {
                    RecordEditEndIcon.DrawableIcon(it)
                }
                // onIconClick is wired to the mask toggle click, and onIconLongClick to the end
                // icon.
                RecordEditIconTrailingContent(
                    showMaskToggle = maskToggleEnabled,
                    masked = state.maskState.masked,
                    icon = endIconItem,
                    onMaskToggle = onIconClick,
                    onIconClick = onIconLongClick,
                )
            }
        } else null
    // The expanded flag starts closed and survives recomposition. The text field asks for changes
    // through onExpandedChange, which writes straight back into it.
    val isExpanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    val expanded by isExpanded
    // The state's plain suggestion list is turned into dropdown menu state here, so callers only
    // supply strings.
    val suggestions = produceSuggestionDropdownMenuState(state.suggestions)

    // widthIn comes before fillMaxWidth, so filling is capped. In a parent wider than
    // CardMaxWidth, the field stops at CardMaxWidth. Only the isFocused boolean reaches the
    // caller.
    KeeperAutocompleteTextField(
        modifier = modifier,
        focusModifier = contentModifier
            .widthIn(max = CardMaxWidth)
            .fillMaxWidth()
            .onFocusChanged { onFocusChanged(it.isFocused) },
        expanded = expanded,
        onExpandedChange = { isExpanded.value = it },
        value = state.value,
        onValueChange = onValueChange,
        suggestionDropdownMenuState = suggestions,
        suggestionType = state.autoCompleteSuggestionType,
        onSuggestionSelected = onSuggestionSelected,
        visualTransformation = visualTransformation,
        keyboardOptions = state.keyboardOptions,
        singleLine = state.singleLine,
        label = state.label?.let {
            {
                label(it)
            }
        },
        textStyle = textStyle,
        trailingIcon = trailingContent,
        isError = state.error != null,
        supportingText = state.error?.let {
            {
                // Any non-null error both sets isError and shows the message in the theme's error
                // colour.
                Text(text = it, color = MaterialTheme.colorScheme.error)
            }
        },
    )
}
