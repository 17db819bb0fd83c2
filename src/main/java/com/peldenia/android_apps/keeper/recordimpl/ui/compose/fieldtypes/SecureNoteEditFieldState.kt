/*
 * Carries the editable form of a secure note: its label and note text, mask state, flags for
 * dragging, deleting and label editing, and an error that is null unless set.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * All properties are val, so a change means a new instance, for example one made with the data
 * class copy.
 */
data class SecureNoteEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val notes: String,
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
    RequirableEditFieldState,
    FocusableEditFieldState
