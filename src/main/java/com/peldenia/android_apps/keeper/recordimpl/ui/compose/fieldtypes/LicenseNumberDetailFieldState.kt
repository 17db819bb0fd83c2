/*
 * Immutable detail-screen state for one license number field, which LicenseNumberDetailField
 * renders.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Equality covers id, title, number and maskState, so changing any one of them gives an unequal
 * state.
 */
data class LicenseNumberDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val licenseNumber: String,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState,
    RootDetailFieldState,
    MaskableDetailFieldState,
    ClickableDetailFieldState
