/*
 * Holds the edit-screen state of a CVV field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * It has no drag, delete or label-edit flags, only a mask state, and error defaults to null.
 */
data class CvvEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val cvv: String,
    val maskState: RecordEditMaskState,
    val error: String? = null
) : RecordEditFieldState, UpdatableValueEditFieldState, MaskableEditFieldState, RequirableEditFieldState, FocusableEditFieldState
