/*
 * Holds the stateful TOTP field's inputs; the four TOTP values key its remembered generator, and
 * the mask state is passed through.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState

data class RecordDetailTotpFieldState(
    val totpSecret: String,
    val totpPeriod: Int,
    val totpAlgorithm: String,
    val totpDigits: Int,
    val maskState: RecordDetailMaskState,
)
