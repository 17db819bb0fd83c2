/*
 * Holds the editable state of a URL field on the edit screen, including its label, value,
 * suggestions, mask state and an optional error, and the implemented interfaces declare which edit
 * behaviours apply.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions

/**
 * By default suggestionType is Urls, the suggestion list is empty and error and tooltipState are
 * null, while draggable, deletable and editableLabel must always be passed.
 */
data class UrlEditFieldState(
    override val id: RecordUiFieldId,
    val suggestionType: Suggestions.Type = Suggestions.Type.Urls,
    val label: String,
    val url: String,
    val urlSuggestions: List<String> = listOf(),
    val maskState: RecordEditMaskState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null,
    val tooltipState: RecordFieldTooltipState? = null,
) : RecordEditFieldState,
    RootEditFieldState,
    UpdatableValueEditFieldState,
    EditableLabelEditFieldState,
    MaskableEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState,
    SuggestionsEditFieldState,
    RequirableEditFieldState,
    TooltipEditFieldState,
    FocusableEditFieldState
