/*
 * Holds an immutable snapshot of one editable country field: the chosen country, its label, the
 * suggestions offered while editing, the mask state and an optional error message.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * Every property is a val, so updates are made by copying this data class.
 */
data class CountryEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val country: String,
    val countrySuggestions: List<String>,
    val maskState: RecordEditMaskState,
    val error: String? = null,
) : RecordEditFieldState, UpdatableValueEditFieldState, MaskableEditFieldState, RequirableEditFieldState, FocusableEditFieldState
