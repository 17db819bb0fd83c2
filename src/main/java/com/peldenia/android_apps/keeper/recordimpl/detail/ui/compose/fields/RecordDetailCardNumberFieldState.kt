/*
 * Holds the inputs for the card number field. By default there is no outer title, the number is
 * unmasked and no mask toggle is shown.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState

data class RecordDetailCardNumberFieldState(
    val outerTitle: String? = null,
    val title: String,
    val cardNumber: String,
    val maskState: RecordDetailMaskState = RecordDetailMaskState(
        masked = false,
        maskToggleEnabled = false,
    )
)
