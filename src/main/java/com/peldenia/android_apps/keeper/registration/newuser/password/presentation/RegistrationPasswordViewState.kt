/*
 * Holds one snapshot of the registration screen for entering and confirming a master password,
 * with its masking flags, strength rating, progress and button state, and footer, region and
 * sign-in text.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.presentation

import android.text.Spanned
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.servicecallapi.TLD

/**
 * Four fields are var and can change after creation, unlike the rest; passwordStrengthMax is
 * Score.Rating.ratingMax unless a caller passes another value.
 */
data class RegistrationPasswordViewState(
    val emailAddress: String,
    val showProgressBar: Boolean,
    val keeperFooterText: String,
    val maskPasswordChanged: Boolean,
    val maskPassword: Boolean,
    val nextButtonEnabled: Boolean,
    var masterPassword: String,
    var masterPasswordConfirmed: String,
    var passwordFieldsVisible: Boolean,
    var passwordRating: Score.Rating,
    val regionText: String,
    val alreadyHaveAnAccountText: Spanned,
    val passwordStrengthMax: Int = Score.Rating.ratingMax,
    val currentTld: TLD
)
