/*
 * Edit-screen state for the number part of a phone entry: its id, label, number text, mask state
 * and an optional error message.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * error defaults to null, so a state built without it carries no error text.
 */
data class PhoneNumberEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val phoneNumber: String,
    val maskState: RecordEditMaskState,
    val error: String? = null
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    MaskableEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
