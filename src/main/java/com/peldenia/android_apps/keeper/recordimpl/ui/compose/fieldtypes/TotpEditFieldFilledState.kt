package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * Carries the TOTP parameters of an edit field together with an edit mask state and its own
 * deletable flag; it is maskable and deletable, but it is not declared a root field.
 */
data class TotpEditFieldFilledState(
    override val id: RecordUiFieldId,
    val totpSecret: String,
    val totpPeriod: Int,
    val totpAlgorithm: String,
    val totpDigits: Int,
    val maskState: RecordEditMaskState,
    val deletable: Boolean,
) : RecordEditFieldState,  MaskableEditFieldState, DeletableEditFieldState
