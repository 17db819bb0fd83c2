/*
 * Holds what a filled TOTP field displays at one moment: the code, seconds left, progress, masking
 * and deletability, with no secret among them.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

data class RecordEditTotpFieldFilledStatelessState(
    val id: String,
    val progress: Float,
    val secondsLeft: Int,
    val code: String,
    val maskState: RecordEditMaskState,
    val deletable: Boolean
)
