/*
 * Immutable edit-screen state for a general text input, compared by value like the other field
 * states. Unlike the fixed address and question inputs, it is typed as a root edit field and
 * carries its own drag, delete and label-editing flags.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * Each Boolean flag is stored per instance, and the error defaults to null. As with any data
 * class, one flag or the text is changed by copy(), which returns a new state and leaves the old
 * one untouched.
 */
data class TextEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val text: String,
    val maskState: RecordEditMaskState,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null,
) : RecordEditFieldState,
    RootEditFieldState,
    UpdatableValueEditFieldState,
    EditableLabelEditFieldState,
    MaskableEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
