/*
 * Holds the immutable state of an email field being edited: its label, current address, suggestion
 * list, mask state, and flags for dragging, deleting and relabeling. Suggestions default to the
 * v3Emails type and an empty list. A null error means there is no error to show.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions

/**
 * The implemented interfaces mark which edit behaviours this field takes part in, such as masking,
 * suggestions, requiring and focus.
 */
data class EmailEditFieldState(
    override val id: RecordUiFieldId,
    val suggestionType: Suggestions.Type = Suggestions.Type.v3Emails,
    val label: String,
    val email: String,
    val emailSuggestions: List<String> = listOf(),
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
