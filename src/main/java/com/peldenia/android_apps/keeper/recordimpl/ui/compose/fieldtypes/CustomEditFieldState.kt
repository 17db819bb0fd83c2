/*
 * Describes one editable custom field: its label and text, the mask state, an optional error, and
 * flags for whether it can be dragged, deleted or relabelled. Its marker interfaces let shared
 * edit-screen code apply these actions and suggestions without knowing the concrete type.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions

/**
 * suggestionType defaults to Suggestions.Type.FieldValues and textSuggestions to an empty list, so
 * callers may leave both out.
 */
data class CustomEditFieldState(
    override val id: RecordUiFieldId,
    val suggestionType: Suggestions.Type = Suggestions.Type.FieldValues,
    val label: String,
    val text: String,
    val textSuggestions: List<String> = emptyList(),
    val maskState: RecordEditMaskState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null,
) : RecordEditFieldState, RootEditFieldState, UpdatableValueEditFieldState, EditableLabelEditFieldState, MaskableEditFieldState,
    DraggableEditFieldState, DeletableEditFieldState, SuggestionsEditFieldState,
    RequirableEditFieldState, FocusableEditFieldState
