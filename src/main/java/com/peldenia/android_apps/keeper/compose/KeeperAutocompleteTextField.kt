/*
 * Renders a Compose autocomplete text field that keeps a local TextFieldValue in step with the
 * caller's string and filters a supplied dropdown state on a background dispatcher whenever the
 * text or the suggestions change. Filtering walks the menu items in order and counts matches per
 * section, so sections left empty are dropped, then caps the result at 50 entries. Typing opens
 * the menu unless a dismissal ran within the last 200 ms. Picking a suggestion writes its display
 * text, closes the menu and reports both the text and the item id. A helper turns a plain string
 * list into a dropdown state.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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

import com.peldenia.android_apps.keeper.compose.theme.KeeperMenuColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperExposedDropdownMenuColors
import com.peldenia.android_apps.keeper.utils.UrlUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns current itself when the text is equal, so selection and composition survive
 * recomposition. Otherwise the old selection is clamped into the new length: a selection of 5..8
 * with new text "abc" becomes 3..3.
 */
fun withText(current: TextFieldValue, newText: String): TextFieldValue {
    if (current.text == newText) return current

    val maxLength = newText.length
    val coercedSelection = TextRange(
        start = current.selection.start.coerceIn(0, maxLength),
        end = current.selection.end.coerceIn(0, maxLength)
    )

    return current.copy(
        text = newText,
        selection = coercedSelection
    )
}

/**
 * Runs inside produceState, which cancels the previous producer when its keys change, so the 200
 * ms delay works as a debounce: only the last keystroke in a burst reaches the loop.
 */
private suspend fun searchSuggestions(
    search: String,
    dropdownState: KeeperDropdownMenuState,
    suggestionType: AutocompleteSuggestionType,
    includeExactMatch: Boolean
): KeeperDropdownMenuState {

    // Debounce typing before filtering
    delay(200)

    val maximum = 50

    // Number of matching items under each section
    val searchFilters = mutableMapOf<KeeperDropdownMenuItemState, Int>()
    val items = mutableListOf<KeeperDropdownMenuItemState>()

    var currentSection: KeeperDropdownMenuItemState? = null

    for (item in dropdownState.menuItemStates) {
        // Lets a search that a newer keystroke has replaced stop partway through a long list.
        currentCoroutineContext().ensureActive()

        // A section starts at zero matches and receives the counts of the items after it until the
        // next section. Items before any section count toward none but are still kept when they
        // match.
        if (item is KeeperDropdownMenuItemState.SectionItemState) {
            searchFilters[item] = 0
            currentSection = item
        }

        val searchTexts = item.getSearchTexts()
        val hasMatch =
            searchTexts.isNotEmpty() && searchTexts.any { text ->
                matchesSuggestion(
                    search,
                    text,
                    suggestionType,
                    includeExactMatch
                )
            }

        if (currentSection != null && hasMatch) {
            val sectionFilterCount = searchFilters[currentSection] ?: 0
            searchFilters[currentSection] = sectionFilterCount + 1
        }

        // Items without searchable text (sections, dividers) are kept
        if (searchTexts.isEmpty() || hasMatch) {
            items.add(item)
        }
    }

    // Sections are removed from a copy; remove drops the first element equal to the section.
    val iterator = items.toMutableList()

    // Drop sections that have no matching items
    searchFilters.forEach { (item, count) ->
        currentCoroutineContext().ensureActive()

        // Example: [Section A, "apple", Section B, "pear"] with search "ap" gives A=1 and B=0.
        // Section B was kept earlier because it has no search text, so it is removed here, leaving
        // [Section A, "apple"]. Dividers are never removed here.
        if (count <= 0) {
            iterator.remove(item)
        }
    }

    // The cap of 50 counts the sections and dividers that remain, not only matching items.
    val limited = iterator.take(maximum)

    return KeeperDropdownMenuState(limited)
}

/**
 * A user item matches on its text or its subtitle, and a null subtitle is skipped. An empty list
 * makes searchSuggestions keep the item unconditionally.
 */
private fun KeeperDropdownMenuItemState.getSearchTexts() =
    when (this) {
        is KeeperDropdownMenuItemState.SectionItemState -> emptyList()
        is KeeperDropdownMenuItemState.StandardItemState -> listOf(text)
        is KeeperDropdownMenuItemState.UserItemState -> listOfNotNull(text, subtitle)
        is KeeperDropdownMenuItemState.DividerItemState -> emptyList()
    }

/**
 * Gives the text written into the field on selection; sections and dividers yield null, so
 * clicking them changes nothing.
 */
fun KeeperDropdownMenuItemState.getDisplayText() =
    when (this) {
        is KeeperDropdownMenuItemState.SectionItemState -> null
        is KeeperDropdownMenuItemState.StandardItemState -> text
        is KeeperDropdownMenuItemState.UserItemState -> text
        is KeeperDropdownMenuItemState.DividerItemState -> null
    }

/**
 * The exact-match exclusion compares case-sensitively, while the match itself ignores case. With
 * includeExactMatch false, typing "abc" hides "abc" but still shows "ABC".
 */
private fun matchesSuggestion(
    search: String,
    suggestion: String,
    suggestionType: AutocompleteSuggestionType,
    includeExactMatch: Boolean
): Boolean {
    return when (suggestionType) {
        AutocompleteSuggestionType.StartsWith, AutocompleteSuggestionType.Default ->
            (
                includeExactMatch ||
                    suggestion != search
            ) &&
                suggestion.startsWith(
                    search,
                    ignoreCase = true
                )

        AutocompleteSuggestionType.Contains ->
            (
                includeExactMatch ||
                    suggestion != search
            ) &&
                suggestion.contains(
                    search,
                    ignoreCase = true
                )

        // Only the prefix test uses the normalized URLs; the exact-match check still compares the
        // raw strings.
        AutocompleteSuggestionType.Urls -> {
            val searchUrl = UrlUtils.normalizeUrl(search)
            val suggestionUrl = UrlUtils.normalizeUrl(suggestion)

            (
                includeExactMatch ||
                    suggestion != search
            ) &&
                suggestionUrl.startsWith(
                    searchUrl,
                    ignoreCase = true
                )
        }
    }
}

@Composable
fun KeeperAutocompleteTextField(
    modifier: Modifier = Modifier,
    focusModifier: Modifier = Modifier,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    value: String,
    onValueChange: (String) -> Unit,
    selectAllOnFocus: Boolean = false,
    suggestionDropdownMenuState: KeeperDropdownMenuState = KeeperDropdownMenuState(),
    suggestionType: AutocompleteSuggestionType = AutocompleteSuggestionType.StartsWith,
    includeExactMatch: Boolean = false,
    onSuggestionSelected: (String) -> Unit = {},
    minLength: Int = 1,
    // The rest of the parameters are passed through to the dropdown's text field
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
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
    shape: Shape = MaterialTheme.shapes.small,
    colors: KeeperExposedDropdownMenuColors =
        KeeperMenuColors.defaultExposedDropdownMenu
) {
    // Holds the selection and composition that the caller's plain String cannot carry, and
    // survives recomposition.
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(value)) }
    // Limits select-all-on-focus to the first focus for as long as this composable stays in
    // composition.
    var hasSelectedOnce by remember { mutableStateOf(false) }

    // Reconciles with the caller's value on every recomposition; an unchanged text keeps the
    // current selection.
    textFieldValueState = withText(textFieldValueState, value)

    // Keyed on the text and the source state, and empty until the first search finishes, so no
    // suggestions show before then.
    val filteredSuggestionDropdownMenuState by
        produceState(
            initialValue = KeeperDropdownMenuState(),
            key1 = value,
            key2 = suggestionDropdownMenuState
        ) {
            val text = value

            val result =
                withContext(Dispatchers.Default) {
                    // Below minLength the empty state is returned at once, with no debounce. With
                    // the default of 1, an empty field shows no suggestions.
                    if (minLength > text.length) {
                        KeeperDropdownMenuState()
                    } else {
                        searchSuggestions(
                            text,
                            suggestionDropdownMenuState,
                            suggestionType,
                            includeExactMatch
                        )
                    }
                }

            this.value = result
        }

    val coroutineScope = rememberCoroutineScope()
    // Briefly set after dismissing so the text change does not reopen the dropdown
    var isDismissing by remember { mutableStateOf(false) }

    // isDismissing is raised for 200 ms so that the text change a selection causes does not reopen
    // the menu through onTextFieldValueChange.
    val dismissDropdown = {
        onExpandedChange(false)
        coroutineScope.launch {
            isDismissing = true
            delay(200)
            isDismissing = false
        }
    }

    // Looks the id up in the filtered state, the same list the menu displays.
    val onSuggestionClick: (String) -> Unit = { id ->
        val item = filteredSuggestionDropdownMenuState.menuItemStates.firstOrNull { it.id == id }
        val displayText = item?.getDisplayText()
        if (displayText != null) {
            // Puts the cursor after the chosen text. Because local state already holds the new
            // text, withText keeps this selection when the caller feeds the value back.
            textFieldValueState = textFieldValueState.copy(
                text = displayText,
                selection = TextRange(displayText.length)
            )
            dismissDropdown()
            onValueChange(displayText)
            onSuggestionSelected(id)
        }
    }

    // Changes that touch only the selection or cursor update local state but neither open the menu
    // nor notify the caller.
    val onTextFieldValueChange: (TextFieldValue) -> Unit = { newValue ->
        val textUnchanged = textFieldValueState.text == newValue.text
        if (!expanded && !isDismissing && !textUnchanged) {
            onExpandedChange(true)
        }
        textFieldValueState = newValue
        if (!textUnchanged) {
            onValueChange(newValue.text)
        }
    }

    // Every argument is passed by position, so their order must match the parameter order of
    // KeeperExposedDropdownMenuBox.
    KeeperExposedDropdownMenuBox(
        modifier,
        focusModifier.onFocusChanged {
            if (it.isFocused && !hasSelectedOnce && selectAllOnFocus) {
                hasSelectedOnce = true
                // The select-all is applied 200 ms after focus and spans the caller's current
                // value length.
                coroutineScope.launch {
                    delay(200)
                    textFieldValueState = textFieldValueState.copy(
                        selection = TextRange(0, value.length)
                    )
                }
            }
        },
        expanded,
        onExpandedChange,
        textFieldValueState,
        onSuggestionClick,
        onTextFieldValueChange,
        filteredSuggestionDropdownMenuState,
        { dismissDropdown() },
        enabled,
        readOnly,
        textStyle,
        label,
        placeholder,
        leadingIcon,
        trailingIcon,
        prefix,
        suffix,
        supportingText,
        isError,
        visualTransformation,
        keyboardOptions,
        keyboardActions,
        singleLine,
        maxLines,
        minLines,
        interactionSource,
        shape,
        colors
    )
}

/**
 * Wraps each string as a standard item on the Default dispatcher, rebuilding when the list changes
 * by equality and returning an empty state until the first build finishes.
 */
@Composable
fun produceSuggestionDropdownMenuState(suggestions: List<String>): KeeperDropdownMenuState {
    val dropdownState by
        produceState(
            initialValue = KeeperDropdownMenuState(),
            key1 = suggestions
        ) {
            this.value = withContext(Dispatchers.Default) {
                KeeperDropdownMenuState(
                    suggestions.map { suggestion ->
                        ensureActive()
                        KeeperDropdownMenuItemState.StandardItemState(text = suggestion)
                    }
                )
            }
        }

    return dropdownState
}
