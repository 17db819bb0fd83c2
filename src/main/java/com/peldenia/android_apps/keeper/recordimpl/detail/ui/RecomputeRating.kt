/*
 * Rates a password field's current value against the model's record through the password-history
 * rating use case and returns the UI rating.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState

suspend fun recomputeRating(
    model: RecordDetailViewModel,
    state: PasswordDetailFieldState,
): UiPasswordRating = model.passwordHistoryRatingUseCase.rate(
    model.record,
    state.password
)
