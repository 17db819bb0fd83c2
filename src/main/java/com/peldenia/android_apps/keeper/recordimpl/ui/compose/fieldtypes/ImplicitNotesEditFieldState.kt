/*
 * Holds the state of a notes field on the edit screen: its id, the current notes text and the mask
 * state. It declares the edit-field interfaces that this field implements.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

data class ImplicitNotesEditFieldState(
    override val id: RecordUiFieldId,
    val notes: String,
    val maskState: RecordEditMaskState
) : RecordEditFieldState, RootEditFieldState, UpdatableValueEditFieldState, MaskableEditFieldState, FocusableEditFieldState
