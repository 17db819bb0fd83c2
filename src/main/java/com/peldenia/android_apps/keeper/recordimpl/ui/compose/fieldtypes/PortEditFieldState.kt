/*
 * Holds the editable state of a port field: its id, label, current port text, mask state and an
 * optional error message.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * The error defaults to null, so a new state carries no error unless one is passed in.
 */
data class PortEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val port: String,
    val maskState: RecordEditMaskState,
    val error: String? = null,
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    MaskableEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
