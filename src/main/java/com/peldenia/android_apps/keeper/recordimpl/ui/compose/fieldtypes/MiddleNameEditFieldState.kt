package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * Edit state of a middle name field.
 */
data class MiddleNameEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val middleName: String,
    val maskState: RecordEditMaskState,
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    MaskableEditFieldState,
    FocusableEditFieldState
