package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions

/**
 * Edit state of a login field.
 * It can display suggestions for [login].
 */

data class LoginEditFieldState(
    override val id: RecordUiFieldId,
    val suggestionType: Suggestions.Type = Suggestions.Type.Logins,
    val label: String,
    val login: String,
    val loginSuggestions: List<String> = emptyList(),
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
