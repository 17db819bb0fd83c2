/*
 * Holds the state of one editable hidden custom field: its label, text, mask state, suggestions
 * and error, plus the drag, delete and label-editing flags.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions

/**
 * Only suggestionType, textSuggestions and error have defaults (the hidden-values type, an empty
 * list and null), so every other property must be passed in.
 */
data class HiddenCustomEditFieldState(
    override val id: RecordUiFieldId,
    val suggestionType: Suggestions.Type = Suggestions.Type.v3HiddenValues,
    val label: String,
    val text: String,
    val textSuggestions: List<String> = listOf(),
    val maskState: RecordEditMaskState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null
) : RecordEditFieldState,
    RootEditFieldState,
    UpdatableValueEditFieldState,
    EditableLabelEditFieldState,
    MaskableEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState,
    SuggestionsEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
