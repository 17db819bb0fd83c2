/*
 * Holds the fixed values and behavior flags of one multi-line text field on the record edit
 * screen. MultilineEditField reads this state and passes it back through every callback.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * error defaults to null. The other flags have no defaults, so each construction must set
 * draggable, deletable and editableLabel.
 */
data class MultilineEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val text: String,
    val maskState: RecordEditMaskState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null,
) :
    RecordEditFieldState,
    RootEditFieldState,
    UpdatableValueEditFieldState,
    EditableLabelEditFieldState,
    MaskableEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
