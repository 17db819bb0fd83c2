/*
 * Immutable edit-form state for a PIN field, holding its id, label, PIN text and mask state, plus
 * flags for dragging, deleting and label editing.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * All fields are read-only vals, so an update means building a new instance, for example with
 * copy(); error is null when omitted.
 */
data class PinEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val pin: String,
    val maskState: RecordEditMaskState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null
) : RecordEditFieldState, RootEditFieldState, UpdatableValueEditFieldState,
    EditableLabelEditFieldState, MaskableEditFieldState,
    DraggableEditFieldState, DeletableEditFieldState, GeneratablePasswordEditFieldState, RequirableEditFieldState,
    FocusableEditFieldState
