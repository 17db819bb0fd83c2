/*
 * Builds the display model for the create-record screen from a CreateRecordViewState. Text fields
 * and the save flag are copied as they are. The mask flag becomes an input type and an eyeball
 * icon, and the password rating becomes a progress value and a color. viewStateToDataModel is the
 * only public entry point; its private helpers keep no state, so it can be called again on every
 * new view state.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import androidx.core.content.ContextCompat
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

class DataModelAdapter {

    fun viewStateToDataModel(
        context: Context,
        viewState: CreateRecordViewState,
    ): CreateRecordDataModel {
        val maskedPassword = getMasterPasswordMasking(viewState.maskPassword)
        val passwordEyeball = passwordEyeballDrawable(context, viewState.maskPassword)

        val ratingColor = getRatingColor(context, viewState.passwordRating)

        // Bar progress is the rating's enum ordinal, so it follows the declaration order of
        // Score.Rating constants; reordering them changes the shown progress.
        return CreateRecordDataModel(
            recordTitle = viewState.recordTitle,
            username = viewState.username,
            password = viewState.password,
            fillAndSaveButtonEnabled = viewState.saveButtonEnabled,
            passwordNumberOfCharacters = viewState.passwordDisplayLength,
            passwordStrengthProgressBarProgress = viewState.passwordRating.ordinal,
            masterPasswordInputType = maskedPassword,
            passwordEyeballDrawable = passwordEyeball,
            passwordRatingColor = ratingColor,
        )
    }

    private fun passwordEyeballDrawable(context: Context, maskedPassword: Boolean): Drawable? {
        val resource =
            if (maskedPassword)
                // The "visibility off" icon is shown while the password is masked, and the plain
                // visibility icon while it is visible.
                R.drawable.ic_visibility_off_white_24dp
            else
                R.drawable.ic_visibility_white_24dp

        // The result can be null, and in that case the method returns null without tinting
        // anything.
        val eyeballIcon = context.getDrawable(resource)

        eyeballIcon?.let {
            // Tints the icon blue grey 400 before returning it, so both eyeball states share one
            // color.
            ResourceUtils.tintDrawable(it, ContextCompat.getColor(context, R.color.md_blue_grey_400))
            return eyeballIcon
        }

        return null
    }

    private fun getRatingColor(context: Context, passwordRating: Score.Rating): Int =
        PasswordStrengthMeter().getM2ColorInt(passwordRating, context)

    /**
     * Both masks include TYPE_CLASS_TEXT and differ only in the password variation, hidden or
     * visible.
     */
    private fun getMasterPasswordMasking(maskPassword: Boolean) =
        if (maskPassword) maskedPasswordBitMask else visiblePasswordBitMask

    companion object {
        private const val visiblePasswordBitMask = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        /**
         * Public, unlike the visible mask, so code outside this class can compare against it.
         */
        const val maskedPasswordBitMask = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

}
