/*
 * Holds what the registration password screen shows as one data class, so a caller builds or
 * copies a single value to describe the screen.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.presentation

import android.graphics.drawable.Drawable
import android.text.Spanned

import com.peldenia.android_apps.keeper.common.password.Score

/**
 * Every field is val except progressBarProgress, which can change in place; passwordStrengthMax
 * defaults to Score.Rating.ratingMax, so callers may leave out the meter's upper bound.
 */
data class RegistrationPasswordDataModel(
    val emailAddress: String,
    val showProgressBar: Boolean,
    val keeperFooterText: String,
    val nextButtonEnabled: Boolean,
    val passwordFieldsVisible: Boolean,
    var progressBarProgress: Int,
    val passwordStrengthMax: Int = Score.Rating.ratingMax,
    val passwordStrengthMeterVisible: Boolean,
    val govCloudNoticeVisible: Boolean,
    val masterPasswordInputType: Int,
    val passwordEyeballDrawable: Drawable?,
    val passwordRatingColor: Int,
    val alreadyHaveAnAccountText: Spanned,
    val regionText: String,
    val regionTextVisible: Boolean
)
