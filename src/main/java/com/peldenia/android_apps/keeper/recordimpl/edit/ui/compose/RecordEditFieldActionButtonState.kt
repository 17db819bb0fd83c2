/*
 * Holds everything the action button displays. A null end icon or null error hides that part.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class RecordEditFieldActionButtonState(
    val text: String,
    @DrawableRes
    val startIcon: Int,
    val endTooltipIconState: ActionButtonEndTooltipIconState? = null,
    val error: String? = null,
)
