/*
 * Steps through a fixed sequence of onboarding tooltips for the record detail screen, one step per
 * call to nextTooltipData. The helper remembers the tooltip it last moved to and advances to the
 * next enum entry. It then builds the tooltip data from the first matching field state, with the
 * text loaded from resources. Once the last tooltip has been reached, every later call returns
 * null, so one instance gives a single pass through the sequence.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipGravity
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlDetailFieldState
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class TypedRecordDetailOnboardingHelper(
    private val resourceProvider: ResourceProvider,
) {

    private enum class OnboardingTooltip {
        Url
    }

    /**
     * Null before the first call. After that it holds the tooltip last moved to, even when
     * building that tooltip's data returned null.
     */
    private var currentTooltip: OnboardingTooltip? = null

    private fun buildTooltipData(
        tooltip: OnboardingTooltip,
        fieldStates: List<RootDetailFieldState>
    ): RecordTypeDetailOnboardingTooltipData? {
        return when (tooltip) {
            OnboardingTooltip.Url -> {
                // Only the first URL field gets the tooltip. With no URL field this step yields
                // null, but the position has still advanced.
                val urlFieldState = fieldStates.filterIsInstance<UrlDetailFieldState>().firstOrNull()
                    ?: return null
                RecordTypeDetailOnboardingTooltipData(
                    tooltipState = RecordFieldTooltipState(
                        tooltip = resourceProvider.getString(R.string.tooltip_record_launch_url),
                        gravity = RecordFieldTooltipGravity.End
                    ),
                    fieldState = urlFieldState
                )
            }
        }
    }

    /**
     * True while another entry follows. With the single entry, Url has ordinal 0, and 0 + 1 < 1 is
     * false.
     */
    private fun hasNextTooltip(onboardingTooltip: OnboardingTooltip): Boolean = onboardingTooltip.ordinal + 1 < OnboardingTooltip.entries.size

    fun nextTooltipData(fieldStates: List<RootDetailFieldState>): RecordTypeDetailOnboardingTooltipData? {
        val nextTooltip = currentTooltip?.let {
            // This returns from nextTooltipData itself and leaves currentTooltip unchanged, so the
            // finished state repeats on every call.
            if (!hasNextTooltip(it)) return null
            OnboardingTooltip.entries[it.ordinal + 1]
        } ?: OnboardingTooltip.entries[0]
        currentTooltip = nextTooltip
        return buildTooltipData(nextTooltip, fieldStates)
    }
}
