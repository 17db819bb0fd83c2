/*
 * Holds an immutable snapshot of everything the password edit row draws. Because it is a data
 * class, copying it with a single changed property gives a value that is unequal to the old one.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

/**
 * error and tooltipState may be null. Each is passed on unchanged, to the text field and the
 * scaffold respectively.
 */
data class RecordEditPasswordFieldState(
    val label: String,
    val value: String,
    val maskState: RecordEditMaskState,
    val passwordRating: UiPasswordRating,
    val enabled: Boolean,
    val showDragHandle: Boolean,
    val fieldActions: List<RecordEditFieldAction>,
    val error: String?,
    val tooltipState: RecordFieldTooltipState?,
)
