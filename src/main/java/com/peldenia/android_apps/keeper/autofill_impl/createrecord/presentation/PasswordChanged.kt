/*
 * Carries a newly entered password and its strength rating as a state change.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.common.password.Score

data class PasswordChanged(
    val password: String,
    val passwordRating: Score.Rating
): PartialStateChange() {
}
