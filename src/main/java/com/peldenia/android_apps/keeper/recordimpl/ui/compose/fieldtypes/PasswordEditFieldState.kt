/*
 * Holds the immutable edit-screen state of one password field: its label, value, mask and strength
 * rating, flags for enabled, dragging, deleting and label editing, and an optional error and
 * tooltip.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

/**
 * Changes go through copy(), and equals compares every property, so two states with the same id
 * but a different password or mask are not equal.
 */
data class PasswordEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val password: String,
    val maskState: RecordEditMaskState,
    val passwordRating: UiPasswordRating,
    val enabled: Boolean,
    val draggable: Boolean,
    val deletable: Boolean,
    val editableLabel: Boolean,
    val error: String? = null,
    val tooltipState: RecordFieldTooltipState? = null,
) : RecordEditFieldState,
    RootEditFieldState,
    GeneratablePasswordEditFieldState,
    UpdatableValueEditFieldState,
    EditableLabelEditFieldState,
    MaskableEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState,
    RequirableEditFieldState,
    TooltipEditFieldState,
    FocusableEditFieldState
