/*
 * Holds what RecordDetailTextField draws for one field: texts, text properties for both mask
 * modes, optional icon resources, mask flags and an optional tooltip.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import androidx.annotation.DrawableRes
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

/**
 * Only title and text have no defaults, and title must be passed even though it may be null. Both
 * property sets are always present, and the renderer picks one by maskState.masked.
 */
data class RecordDetailTextFieldState(
    val outerTitle: String? = null,
    val title: String?,
    val text: String,
    val visibleTextProperties: RecordDetailTextProperties.Visible = RecordDetailTextProperties.Visible(),
    val maskedTextProperties: RecordDetailTextProperties.Masked = RecordDetailTextProperties.Masked(),
    @DrawableRes val startIcon: Int? = null,
    @DrawableRes val endIcon: Int? = null,
    val maskState: RecordDetailMaskState = RecordDetailMaskState(false, false),
    val tooltipState: RecordFieldTooltipState? = null,
)
