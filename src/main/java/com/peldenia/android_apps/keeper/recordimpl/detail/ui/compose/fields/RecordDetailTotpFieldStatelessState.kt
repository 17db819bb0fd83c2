/*
 * Holds the already computed values that the stateless TOTP field draws, so rendering derives
 * nothing further.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState

data class RecordDetailTotpFieldStatelessState(
    val progress: Float,
    val secondsLeft: Int,
    val code: String,
    val maskState: RecordDetailMaskState,
)
