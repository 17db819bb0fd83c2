/*
 * Holds the edit-screen state of a date field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * The draggable, deletable and editableLabel flags match the ones CustomEditField maps to a drag
 * handle and field actions. Unlike the CVV state it has no mask, and error defaults to null.
 */
data class DateEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val date: String,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null
) : RecordEditFieldState, RootEditFieldState, UpdatableValueEditFieldState, EditableLabelEditFieldState, ClickableEndIconEditFieldState, ClickableEditFieldState, DraggableEditFieldState, DeletableEditFieldState, RequirableEditFieldState, FocusableEditFieldState, ClearableEditFieldState
