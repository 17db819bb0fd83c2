/*
 * Immutable edit-screen state for a state text input, holding a label, the state value and an edit
 * mask state. Its optional error defaults to null, and it is updatable, maskable, requirable and
 * focusable.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

data class StateEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val state: String,
    val maskState: RecordEditMaskState,
    val error: String? = null,
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    MaskableEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
