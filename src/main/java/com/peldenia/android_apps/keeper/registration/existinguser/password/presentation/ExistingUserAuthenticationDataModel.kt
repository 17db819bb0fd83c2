/*
 * Holds the display-ready values for the existing-user password screen, including spanned link
 * text, an input-type integer and an optional eye icon.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import android.graphics.drawable.Drawable
import android.text.Spanned

data class ExistingUserAuthenticationDataModel(
  val emailAddress: String,
  val showProgressBar: Boolean,
  val keeperFooterText: String,
  val dontHaveAnAccount: Spanned,
  val passwordFieldsVisible: Boolean,
  val masterPasswordInputType: Int,
  val passwordEyeballDrawable: Drawable?
)
