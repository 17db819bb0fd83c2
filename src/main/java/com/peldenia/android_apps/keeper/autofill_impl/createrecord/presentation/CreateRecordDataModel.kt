/*
 * Holds the values shown on the create-record screen: title, credentials, button state, password
 * length text, strength progress and color, and input type with its eye icon.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.graphics.drawable.Drawable

data class CreateRecordDataModel(
    val recordTitle: String,
    val username: String,
    val password: String,
    val fillAndSaveButtonEnabled: Boolean,
    val passwordNumberOfCharacters: String,
    val passwordStrengthProgressBarProgress: Int,
    val masterPasswordInputType: Int,
    val passwordEyeballDrawable: Drawable?,
    val passwordRatingColor: Int
)
