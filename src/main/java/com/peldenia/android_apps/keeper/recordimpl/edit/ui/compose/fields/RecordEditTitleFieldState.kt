/*
 * Holds what the title field displays: the current text, its label, autocomplete suggestions, an
 * optional error and an optional tooltip.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState

internal data class RecordEditTitleFieldState(
    val value: String,
    val label: String,
    val suggestions: List<String>,
    val error: String?,
    val tooltipState: RecordFieldTooltipState?
)
