/*
 * Immutable detail-screen state for a company field, pairing the title and company text with a
 * detail mask state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Unlike the checkbox state, it also implements the maskable and clickable detail interfaces.
 */
data class CompanyDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val company: String,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState,
    RootDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
