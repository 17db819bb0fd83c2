/*
 * Immutable snapshot of the create-record screen. Its defaults describe a fresh form: save
 * enabled, password masked, all character toggles on, no rating, minimum or error.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.common.password.Score

/**
 * recordTitle and passwordDisplayLength have no defaults, so every construction must supply both.
 */
data class CreateRecordViewState(
    val recordTitle: String,
    val username: String = "",
    val password: String = "",
    val saveButtonEnabled: Boolean = true,
    val animateDice: Boolean = false,
    val maskPassword: Boolean = true,
    val passwordRating: Score.Rating = Score.Rating.NONE,
    val passwordDisplayLength: String,
    val upperCaseToggleEnabled: Boolean = true,
    val digitsToggleEnabled: Boolean = true,
    val symbolsToggleEnabled: Boolean = true,
    val enforcedMinPasswordLength: Int? = null,
    val error: Validator.RecordValidationResult? = null,
    val didDiceClickThisSession: Boolean = false
)
