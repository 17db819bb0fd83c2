/*
 * Immutable detail-screen state for one phone entry: its id, title, phone text and mask state,
 * with an optional outer title above it.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * outerTitle is nullable, unlike title.
 */
data class PhoneDetailFieldState(
    override val id: RecordUiFieldId,
    val outerTitle: String?,
    val title: String,
    val phone: String,
    val maskState: RecordDetailMaskState
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
