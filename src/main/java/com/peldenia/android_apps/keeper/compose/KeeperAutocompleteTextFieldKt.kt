/*
 * Shows a text field with a dropdown of suggestions, filtered from a caller-supplied list as the
 * user types. KeeperAutocompleteTextField keeps a local TextFieldValue in step with the caller's
 * value. It recomputes matching items off the main thread through searchSuggestions whenever that
 * value changes, then passes everything to KeeperExposedDropdownMenuBox. Typing opens the menu
 * through onExpandedChange, and picking an item writes its text, closes the menu and reports to
 * onValueChanged and onSuggestionClick. A short dismissing window after closing keeps text changes
 * from reopening the menu at once.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperExposedDropdownMenuColors
import com.peldenia.android_apps.keeper.utils.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeeperAutocompleteTextField(
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    value: String,
    onValueChanged: (String) -> Unit,
    showOnFocus: Boolean = false,
    suggestions: List<String> = emptyList(),
    suggestionType: AutocompleteSuggestionType = AutocompleteSuggestionType.Default,
    onSuggestionClick: (String) -> Unit = {},
    minQueryLength: Int = 1,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    prefix: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.extraSmall,
    colors: KeeperExposedDropdownMenuColors = KeeperColors.exposedDropdownMenuColors(MaterialTheme.colorScheme).colors(),
) {
    // A TextFieldValue carries the selection and cursor, which the plain String value cannot, and
    // remembering it keeps them across recompositions.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(value)) }
    var hasFocus by remember { mutableStateOf(false) }
    // The caller's value is the source of truth for the text: every recomposition overwrites the
    // text but keeps the current selection.
    textFieldValue = textFieldValue.copy(text = value)

    val query = value
    // produceState restarts and cancels its previous run whenever query changes, and it starts
    // from an empty list, so the menu has no items until the first search finishes.
    val items by produceState(
        initialValue = emptyList(),
        key1 = query,
    ) {
        value = withContext(Dispatchers.Default) {
            // A query shorter than minQueryLength yields no items; with the default of 1, an empty
            // field shows nothing.
            if (minQueryLength > query.length) return@withContext emptyList<KeeperDropdownMenuItemState.StandardItemState>()
            searchSuggestions(query, suggestions, suggestionType).map {
                // Stops the mapping as soon as a newer query cancels this run.
                ensureActive()
                KeeperDropdownMenuItemState.StandardItemState(text = it)
            }
        }
    }

    val scope = rememberCoroutineScope()
    var dismissing by remember { mutableStateOf(false) }
    // Closes the menu and sets dismissing for 200 ms, during which onValueChange will not reopen
    // it.
    val dismiss = {
        onExpandedChange(false)
        scope.launch {
            dismissing = true
            delay(200) // sneaky way to avoid showing menu after item selection
            dismissing = false
        }
    }

    val modifierWithFocus = textFieldModifier.onFocusChanged {
        // hasFocus is only ever set to true here, so this runs on the first focus gain and only
        // when showOnFocus is set.
        if (it.isFocused && !hasFocus && showOnFocus) {
            hasFocus = true
            scope.launch {
                delay(200) // wait before selecting the whole text
                // Selecting the whole text makes the next keystroke replace it.
                textFieldValue = textFieldValue.copy(selection = TextRange(0, value.length))
            }
        }
    }
    // Looks up the clicked id among the current items; an id that matches nothing is ignored.
    val onMenuItemClick: (String) -> Unit = { id ->
        val textValue = items.firstOrNull { it.id == id }?.text
        if (textValue != null) {
            // Puts the cursor at the end of the chosen text.
            textFieldValue = textFieldValue.copy(text = textValue, selection = TextRange(textValue.length))
            dismiss()
            onValueChanged(textValue)
            onSuggestionClick(textValue)
        }
    }
    // Only a change of text can open the menu or reach onValueChanged; cursor or selection moves
    // just update the local state.
    val onValueChange: (TextFieldValue) -> Unit = {
        val valueChanged = textFieldValue.text != it.text
        if (!expanded && !dismissing && valueChanged) {
            onExpandedChange(true)
        }
        textFieldValue = it
        if (valueChanged) onValueChanged(textFieldValue.text)
    }
    KeeperExposedDropdownMenuBox(
        modifier = modifier,
        textFieldModifier = modifierWithFocus,
        expanded = expanded,
        onExpandedChange = onExpandedChange,
        textFieldValue = textFieldValue,
        onMenuItemClick = onMenuItemClick,
        onValueChange = onValueChange,
        menuState = KeeperDropdownMenuState(items = items),
        onDismiss = { dismiss() },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        label = label,
        placeholder = placeholder,
        prefix = prefix,
        suffix = suffix,
        supportingText = supportingText,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
    )
}

/**
 * Returns up to 50 suggestions that match search, leaving out any suggestion exactly equal to it.
 */
private suspend fun searchSuggestions(
    search: String,
    suggestions: List<String>,
    suggestionType: AutocompleteSuggestionType,
): List<String> {
    // Acts as a debounce: produceState cancels this call when the query changes, so fast typing
    // only searches the last query.
    delay(200)
    return suggestions
        .filter {
            currentCoroutineContext().ensureActive()
            when (suggestionType) {
                // Case-insensitive prefix match; for example, "ab" matches "Abc" but not "ab"
                // itself.
                AutocompleteSuggestionType.Default -> it != search && it.startsWith(search, ignoreCase = true)
                AutocompleteSuggestionType.Urls -> {
                    // Compares the StringUtil.getHostName results of both strings by
                    // case-insensitive prefix, while still dropping exact duplicates of the search
                    // text.
                    val searchHost = StringUtil.getHostName(search)
                    val host = StringUtil.getHostName(it)
                    it != search && host.startsWith(searchHost, ignoreCase = true)
                }
            }
        }
        .take(50)
}
