/*
 * Holds the state of a record's title edit field. Each change gives a new instance of this data
 * class.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions

/**
 * Only id and title must be given. suggestionType starts as Titles, titleSuggestions as an empty
 * list, and error and tooltipState as null.
 */
data class ImplicitTitleEditFieldState(
    override val id: RecordUiFieldId,
    val suggestionType: Suggestions.Type = Suggestions.Type.Titles,
    val title: String,
    val titleSuggestions: List<String> = listOf(),
    val error: String? = null,
    val tooltipState: RecordFieldTooltipState? = null
) : RecordEditFieldState,
    RootEditFieldState,
    UpdatableValueEditFieldState,
    SuggestionsEditFieldState,
    SuggestionActionEditFieldState,
    RequirableEditFieldState,
    TooltipEditFieldState,
    FocusableEditFieldState
