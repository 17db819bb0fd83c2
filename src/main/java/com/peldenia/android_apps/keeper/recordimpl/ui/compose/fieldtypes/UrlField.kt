/*
 * Shows a URL record field in two modes: a read-only detail view built on RecordDetailTextField
 * and an editable view built on RecordEditAutocompleteField. Each composable copies values from
 * its URL state into the shared field's state object on every composition. It also turns that
 * field's callbacks into handlers that take the URL state. Nothing is remembered here: the caller
 * owns the state and must update it from these callbacks before the new values appear.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputField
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
 * Read-only counterpart. The mask toggle is reported as RecordDetailFieldClickParams, built from
 * the state and a long-click flag. The copy, open-link and info handlers receive the state object
 * itself, as captured in this composition.
 */
@Composable
fun UrlDetailField(
    state: UrlDetailFieldState,
    onMaskToggled: (RecordDetailFieldClickParams) -> Unit,
    onCopyClicked: (UrlDetailFieldState) -> Unit,
    onOpenLinkClicked: (UrlDetailFieldState) -> Unit,
    onInfoClicked: (UrlDetailFieldState) -> Unit,
) {
    // The detail state is rebuilt from title, url and maskState on each recomposition, so a new
    // mask state from the caller shows on the next pass. The lambda passes its Boolean argument on
    // as isLongClick. The start icon maps to copy, the end icon to open link, and the tooltip
    // action to info.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.url,
            maskState = state.maskState,
        ),
        onTextChanged = { isLongClick -> onMaskToggled(state.toClickParams(isLongClick)) },
        onStartIconClick = { onCopyClicked(state) },
        onEndIconClick = { onOpenLinkClicked(state) },
        onTooltipAction = { onInfoClicked(state) },
    )
}

/**
 * Edit-mode counterpart. Every event the field reports is forwarded with the state captured in this
 * composition, so handlers see that composition's values. It reports no clear, focus-lost or
 * suggestion-dismiss event, so those three callbacks are not called.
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
    // The autocomplete field offers the loaded URL suggestions as the user types and shows the
    // field's tooltip, whose tap is the info click.
    RecordEditAutocompleteField(
        state = RecordEditAutocompleteFieldState(
            autocompleteTextFieldState = BaseRecordEditAutocompleteFieldState(
                value = state.url,
                label = state.label,
                suggestions = state.urlSuggestions,
                autoCompleteSuggestionType = AutocompleteSuggestionType.Urls,
                maskState = state.maskState,
                error = state.error,
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(canDelete = state.deletable, canEditLabel = state.editableLabel),
            tooltipState = state.tooltipState,
        ),
        onValueChange = { text -> onUrlChanged(state, text) },
        onEditGeneratorField = { onUrlActionClicked(state) },
        onInformationClicked = { onUrlInfoClicked(state) },
        onFocusChanged = { focused -> onFocusChanged(state, focused) },
    )
}
