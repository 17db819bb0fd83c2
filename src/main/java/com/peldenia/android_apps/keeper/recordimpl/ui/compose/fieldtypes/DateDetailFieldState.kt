/*
 * Holds the read-only detail state of a date field.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * The date is carried as a plain String rather than a date type, along with its own detail mask
 * state.
 */
data class DateDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val date: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
