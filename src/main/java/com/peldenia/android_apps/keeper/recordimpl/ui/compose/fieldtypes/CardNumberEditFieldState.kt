/*
 * Immutable state of an editable card number field, pairing the number with its edit mask state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * Adds mask and end-icon interfaces beyond the bank number fields; error defaults to null.
 */
data class CardNumberEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val cardNumber: String,
    val maskState: RecordEditMaskState,
    val error: String? = null
) : RecordEditFieldState, UpdatableValueEditFieldState, MaskableEditFieldState, ClickableEndIconEditFieldState,
    RequirableEditFieldState, FocusableEditFieldState
