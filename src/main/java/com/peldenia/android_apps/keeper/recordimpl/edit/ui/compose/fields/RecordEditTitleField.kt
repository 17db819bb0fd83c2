/*
 * Draws the record title input as an optional tooltip row stacked above an autocomplete text
 * field. The caller's RecordEditTitleFieldState is copied field by field into a
 * BaseRecordEditAutocompleteFieldState with fixed keyboard options: sentence capitalization and
 * the default IME action. All shown data comes from the caller, and each edit, suggestion pick or
 * focus change goes back out through its own callback.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipRow

/**
 * Keeps no state of its own: the text shown is state.value, so an edit appears only once the
 * caller passes back a state holding the new value.
 */
@Composable
internal fun RecordEditTitleField(
    state: RecordEditTitleFieldState,
    onValueChange: (String) -> Unit,
    onSuggestionSelected: (String) -> Unit,
    onTooltipClick: () -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    // Column lays its children out one above the other.
    Column {
        // When tooltipState is null no row is drawn, the field sits at the top and onTooltipClick
        // is never called from here.
        state.tooltipState?.let {
            RecordFieldTooltipRow(
                state = it,
                onClick = onTooltipClick
            )
        }
        // Edits reach the caller only through onValueChange and onSuggestionSelected; the title
        // has no end icon, so the icon callbacks do nothing.
        BaseRecordEditAutocompleteField(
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
            onIconClick = {},
            onIconLongClick = {},
            onFocusChanged = onFocusChanged,
        )
    }
}
