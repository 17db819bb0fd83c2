package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.AutocompleteSuggestionType
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState

/**
 * Read-only display of the URL as visible, colored text; masking still follows state.maskState.
 */
@Composable
fun UrlDetailField(
    state: UrlDetailFieldState,
    onMaskToggled: (ClickValuesParams) -> Unit,
    onCopyClicked: (UrlDetailFieldState) -> Unit,
    onOpenLinkClicked: (UrlDetailFieldState) -> Unit,
    onInfoClicked: (UrlDetailFieldState) -> Unit,
) {
    // Every callback hands back the state this field was drawn from, so the caller can tell which
    // URL field fired. The start icon copies and the end icon (the launch drawable) opens the
    // link.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.url,
            visibleTextProperties = RecordDetailTextProperties.Visible(
                colored = true
            ),
            endIcon = R.drawable.baseline_launch_24dp,
            maskState = state.maskState,
            tooltipState = state.tooltipState
        ),
        onMaskToggled = { onMaskToggled(state.toClickParams(it)) },
        onStartIconClick = { onCopyClicked(state) },
        onEndIconClick = { onOpenLinkClicked(state) },
        onTooltipAction = { onInfoClicked(state) }
    )
}

/**
 * Edit-mode counterpart. Every event is forwarded with the state captured in this composition, so
 * handlers see that composition's values.
 */
@Composable
fun UrlEditField(
    state: UrlEditFieldState,
    onUrlChanged: (UrlEditFieldState, String) -> Unit,
    onFocusLost: (UrlEditFieldState) -> Unit,
    onClearClicked: (UrlEditFieldState) -> Unit,
    onUrlInfoClicked: (UrlEditFieldState) -> Unit,
    onSuggestionsDismissed: (UrlEditFieldState) -> Unit,
    onUrlActionClicked: (UrlEditFieldState) -> Unit,
    onFocusChanged: (UrlEditFieldState, Boolean) -> Unit
) {
    // The delete and label-edit actions follow the state's deletable and editableLabel flags.
    val fieldActions = rememberFieldActions(state.deletable, false, state.editableLabel)
    // Suggestions come from state.urlSuggestions. Because singleLine is false, a long URL can wrap
    // over several lines instead of scrolling on one.
    RecordEditAutocompleteField(
        recordEditAutocompleteFieldState = RecordEditAutocompleteFieldState(
            autocompleteTextFieldState = BaseRecordEditAutocompleteFieldState(
                value = state.url,
                label = state.label,
                suggestions = state.urlSuggestions,
                autoCompleteSuggestionType = AutocompleteSuggestionType.Urls,
                singleLine = false,
                maskState = state.maskState,
                error = state.error
            ),
            showDragHandle = state.draggable,
            fieldActions = fieldActions,
            tooltipState = state.tooltipState,
        ),
        onValueChange = { onUrlChanged(state, it) },
        onFocusLost = { onFocusLost(state) },
        onClearClicked = { onClearClicked(state) },
        onInfoClick = { onUrlInfoClicked(state) },
        onDismissSuggestions = { onSuggestionsDismissed(state) },
        onActionClick = { onUrlActionClicked(state) },
        onFocusChanged = { hasFocus ->
            onFocusChanged(state, hasFocus)
        },
    )
}
