/*
 * Turns a RegistrationPasswordViewState into the RegistrationPasswordDataModel that the password
 * screen binds to. Most fields are copied as they are, while the visual ones are worked out here:
 * the input masking and eyeball icon come from the mask flag via PasswordMaskingHelper, and the
 * meter color and progress come from the password rating. The adapter keeps no state, and every
 * call builds its helpers fresh from the given Context.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.presentation

import android.content.Context
import android.text.InputType

import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.registration.presentation.PasswordMaskingHelper
import com.peldenia.android_apps.keeper.servicecallapi.TLD

internal class PasswordDataModelAdapter {

    fun viewStateToDataModel(viewState: RegistrationPasswordViewState, context: Context): RegistrationPasswordDataModel {

        // A new helper is made on each call, so no Context outlives the call.
        val passwordMaskingHelper = PasswordMaskingHelper(context)
        val masterPasswordMasking = passwordMaskingHelper.getMasterPasswordMasking(viewState.maskPassword)
        val eyeballDrawable = passwordMaskingHelper.passwordEyeballDrawable(viewState.maskPassword)
        // The color lookup goes through a new PasswordStrengthMeter on each call; see
        // getRatingColor.
        val passwordRatingColorId = getRatingColor(context, viewState.passwordRating)

        // The gov-cloud notice and the region text depend on the same TLD check. Exactly one of
        // them is shown: the notice only on GOV_CLOUD, and the region text everywhere else.
        return viewState.run {
            // progressBarProgress is the rating enum's ordinal, so reordering Score.Rating changes
            // the bar. The meter shows only when masterPassword has a non-whitespace character, so
            // "   " keeps it hidden.
            RegistrationPasswordDataModel(
                emailAddress = emailAddress,
                showProgressBar = showProgressBar,
                keeperFooterText = keeperFooterText,
                nextButtonEnabled = nextButtonEnabled,
                passwordFieldsVisible = passwordFieldsVisible,
                progressBarProgress = passwordRating.ordinal,
                passwordStrengthMax = passwordStrengthMax,
                passwordStrengthMeterVisible = masterPassword.isNotBlank(),
                govCloudNoticeVisible = currentTld == TLD.GOV_CLOUD,
                masterPasswordInputType = masterPasswordMasking,
                passwordEyeballDrawable = eyeballDrawable,
                passwordRatingColor = passwordRatingColorId,
                alreadyHaveAnAccountText = alreadyHaveAnAccountText,
                regionText = regionText,
                regionTextVisible = currentTld != TLD.GOV_CLOUD
            )
        }
    }

    private fun getRatingColor(context: Context, passwordRating: Score.Rating) =
        PasswordStrengthMeter().getM2ColorInt(passwordRating, context)

    companion object {
        // Bitwise-or of the text class and the password variation, giving a single input type
        // value for a masked text field.
        internal const val maskedInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
