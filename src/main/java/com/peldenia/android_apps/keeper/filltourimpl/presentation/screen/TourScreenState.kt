/*
 * Holds what TourScreen draws: the previous and current step, which pick the transition, and an
 * optional dialog, with both steps starting at Welcome.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation.screen

import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState
import com.peldenia.android_apps.keeper.filltourimpl.presentation.TourStep

data class TourScreenState(
    val priorStep: TourStep = TourStep.Welcome,
    val step: TourStep = TourStep.Welcome,
    val infoDialogState: InformationTypeDialogState? = null
)
