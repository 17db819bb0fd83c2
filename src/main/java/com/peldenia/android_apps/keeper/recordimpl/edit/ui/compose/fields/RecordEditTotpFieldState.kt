/*
 * Wraps one TOTP entry of the edit form, where a null totpFilledState means no filled data, while
 * tooltip, drag, delete and error apply either way.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

data class RecordEditTotpFieldState(
    val id: String,
    val totpFilledState: RecordEditTotpFieldFilledState?,
    val tooltipState: RecordFieldTooltipState?,
    val draggable: Boolean,
    val deletable: Boolean,
    val error: String?
)
