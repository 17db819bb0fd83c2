package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

/**
 * Holds the TOTP secret, period, algorithm and digit count together with a detail mask state; its
 * interfaces mark it as a root, maskable and clickable detail field.
 */
data class TotpDetailFieldState(
    override val id: RecordUiFieldId,
    val totpSecret: String,
    val totpPeriod: Int,
    val totpAlgorithm: String,
    val totpDigits: Int,
    val maskState: RecordDetailMaskState,
) : RecordDetailFieldState, RootDetailFieldState, MaskableDetailFieldState, ClickableDetailFieldState
