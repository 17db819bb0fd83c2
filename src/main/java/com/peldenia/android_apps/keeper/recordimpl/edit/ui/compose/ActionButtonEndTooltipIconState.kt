package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import androidx.annotation.DrawableRes

/**
 * Encapsulates the rendered icon and tooltip text for the end slot of an action button.
 *
 * This is a pure view-state holder and contains no logic.
 */
data class ActionButtonEndTooltipIconState(
    @DrawableRes val endIcon: Int,
    val tooltip: String
)
