/*
 * Converts a view state into the display data model, copying most fields through unchanged and
 * deriving the password input type and eyeball drawable from the state's maskPassword flag.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import android.content.Context
import com.peldenia.android_apps.keeper.registration.presentation.PasswordMaskingHelper

class ExistingUserAuthenticationDataModelAdapter {
  fun viewStateToDataModel(
    viewState: ExistingUserAuthenticationViewState,
    context: Context
  ): ExistingUserAuthenticationDataModel = viewState.run {

    // A new helper is built on each call because it needs the caller's Context, so nothing is
    // cached between conversions.
    val passwordMaskingHelper = PasswordMaskingHelper(context)

    ExistingUserAuthenticationDataModel(
      emailAddress = emailAddress,
      showProgressBar = showProgressBar,
      keeperFooterText = keeperFooterText,
      dontHaveAnAccount = dontHaveAnAccount,
      passwordFieldsVisible = passwordFieldsVisible,
      masterPasswordInputType = passwordMaskingHelper.getMasterPasswordMasking(maskPassword),
      passwordEyeballDrawable = passwordMaskingHelper.passwordEyeballDrawable(maskPassword)
    )
  }
}
