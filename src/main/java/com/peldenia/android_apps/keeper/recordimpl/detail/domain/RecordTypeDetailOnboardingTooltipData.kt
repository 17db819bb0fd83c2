/*
 * Pairs a tooltip state with its field, the same two values setTooltipField in the detail state
 * updater takes.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipDetailFieldState

data class RecordTypeDetailOnboardingTooltipData(
        val tooltipState: RecordFieldTooltipState,
        val fieldState: TooltipDetailFieldState
)
