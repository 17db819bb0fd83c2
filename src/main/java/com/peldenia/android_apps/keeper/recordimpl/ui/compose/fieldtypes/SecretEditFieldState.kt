/*
 * Holds the edit-view data for a secret field, covering its label, value, masking, suggestions and
 * error text.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions

/**
 * Suggestions default to the Logins type with an empty list, and error defaults to null, meaning
 * no error is shown. The marker interfaces let this state be treated as updatable, draggable,
 * deletable, requirable, focusable and label-editable.
 */
data class SecretEditFieldState(
    override val id: RecordUiFieldId,
    val suggestionType: Suggestions.Type = Suggestions.Type.Logins,
    val label: String,
    val secretText: String,
    val secretTextSuggestions: List<String> = emptyList(),
    val maskState: RecordEditMaskState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null
) : RecordEditFieldState, RootEditFieldState, UpdatableValueEditFieldState, EditableLabelEditFieldState,
    MaskableEditFieldState, DraggableEditFieldState, DeletableEditFieldState, SuggestionsEditFieldState,
    RequirableEditFieldState, FocusableEditFieldState
