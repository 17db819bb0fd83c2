/*
 * Defines a closed set of three onboarding tooltip payloads for record type editing; because the
 * interface is sealed, a when over them is exhaustive without an else branch.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipEditFieldState

sealed interface RecordTypeEditOnboardingTooltipData {
    data class RecordField(
        val tooltipState: RecordFieldTooltipState,
        val fieldState: TooltipEditFieldState
    ) : RecordTypeEditOnboardingTooltipData

    data class AddCustomField(
        val tooltipState: RecordFieldTooltipState
    ) : RecordTypeEditOnboardingTooltipData

    /**
     * Carries plain text rather than a tooltip state object.
     */
    data class Save(
        val tooltip: String
    ) : RecordTypeEditOnboardingTooltipData
}
