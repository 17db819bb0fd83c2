package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.drawAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.tooltipRow

/**
 * Title input with an optional tooltip row, built on the shared autocomplete field.
 */
@Composable
internal fun RecordEditTitleField(
    state: RecordEditTitleFieldState,
    onValueChange: (String) -> Unit,
    onSuggestionSelected: (String) -> Unit,
    onTooltipClick: () -> Unit,
    onFocusChanged: (FocusState) -> Unit
) {
    // Box stacks its children in the same space rather than laying them out in a column.
    Box {
        // The tooltip row is drawn only when tooltipState is non-null.
        state.tooltipState?.let {
            tooltipRow(
                tooltipState = it,
                onTooltipClick = onTooltipClick
            )
        }
        // The keyboard-action callbacks are bound to empty functions, so edits reach the caller
        // only through onValueChange and onSuggestionSelected.
        drawAutocompleteField(
            modifier = Modifier.fillMaxWidth(),
            state = BaseRecordEditAutocompleteFieldState(
                label = state.label,
                value = state.value,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Default
                ),
                suggestions = state.suggestions,
                error = state.error
            ),
            onValueChange = onValueChange,
            onSuggestionSelected = onSuggestionSelected,
            onFocusChanged = onFocusChanged,
            onNext = ::noOpAction,
            onDone = ::noOpCallback
        )
    }
}

/**
 * Empty handlers passed as onNext and onDone.
 */
private fun noOpAction() {}
private fun noOpCallback() {}
