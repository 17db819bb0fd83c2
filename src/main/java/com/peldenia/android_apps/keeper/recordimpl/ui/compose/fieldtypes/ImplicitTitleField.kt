/*
 * Adapts ImplicitTitleEditFieldState to the shared RecordEditTitleField, which handles the
 * drawing. The field's label comes from a string resource, not from the state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditTitleField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditTitleFieldState

/**
 * Each callback is wrapped to pass back the state the field was drawn from, so the caller can tell
 * which field raised the event. Tooltip clicks are reported as notifyTitleTapped.
 */
@Composable
internal fun ImplicitTitleEditField(
    state: ImplicitTitleEditFieldState,
    notifyTitleChanged: (ImplicitTitleEditFieldState, String) -> Unit,
    notifyTitleSuggestionSelected: (ImplicitTitleEditFieldState, String) -> Unit,
    notifyTitleTapped: (ImplicitTitleEditFieldState) -> Unit,
    notifyFocusChanged: (ImplicitTitleEditFieldState, Boolean) -> Unit
) {
    // error and tooltipState are passed through unchanged, null included.
    RecordEditTitleField(
        state = RecordEditTitleFieldState(
            value = state.title,
            label = stringResource(R.string.title_header),
            suggestions = state.titleSuggestions,
            error = state.error,
            tooltipState = state.tooltipState
        ),
        onValueChange = { notifyTitleChanged(state, it) },
        onSuggestionSelected = { notifyTitleSuggestionSelected(state, it) },
        onTooltipClick = { notifyTitleTapped(state) },
        onFocusChanged = { notifyFocusChanged(state, it) }
    )
}
