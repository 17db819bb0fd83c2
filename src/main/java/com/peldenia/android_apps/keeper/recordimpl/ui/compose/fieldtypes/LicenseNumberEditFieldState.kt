/*
 * Immutable edit-screen state for one license number field. LicenseNumberEditField maps its
 * draggable, deletable and editableLabel flags onto the shared input field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * error defaults to null, so a state built without one passes null on as the input field's error.
 */
data class LicenseNumberEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val licenseNumber: String,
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
