/*
 * Describes a TOTP field that holds data: its secret, period, algorithm and digit count, plus its
 * masking state and whether it may be deleted.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

data class RecordEditTotpFieldFilledState(
    val id: String,
    val totpSecret: String,
    val totpPeriod: Int,
    val totpAlgorithm: String,
    val totpDigits: Int,
    val maskState: RecordEditMaskState,
    val deletable: Boolean
)
