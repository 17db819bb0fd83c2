/*
 * Holds the values shown for a URL field on the detail screen, and the interfaces it implements
 * mark which detail behaviours apply, such as masking, clicks, end icon clicks and tooltips.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

data class UrlDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val url: String,
    val maskState: RecordDetailMaskState,
    val tooltipState: RecordFieldTooltipState? = null,
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState, ClickableEndIconDetailFieldState, TooltipDetailFieldState
