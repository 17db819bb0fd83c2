/*
 * Immutable input for RecordDetailPasswordField: title, password text, mask flags, and the rating
 * shared by the strength bar and info.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState

internal data class RecordDetailPasswordFieldState(
    val title: String,
    val text: String,
    val maskState: RecordDetailMaskState,
    val passwordRating: UiPasswordRating,
)
