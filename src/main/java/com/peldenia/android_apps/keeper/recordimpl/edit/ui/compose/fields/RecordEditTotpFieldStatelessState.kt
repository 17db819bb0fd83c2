/*
 * Mirrors RecordEditTotpFieldState but carries the display-ready filled state, and tooltipState
 * and error default to null so callers can leave them out when neither applies.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

data class RecordEditTotpFieldStatelessState(
    val id: String,
    val totpFilledState: RecordEditTotpFieldFilledStatelessState?,
    val tooltipState: RecordFieldTooltipState? = null,
    val draggable: Boolean,
    val deletable: Boolean,
    val error: String? = null
)
