/*
 * Turns a failed validation outcome into the view model's ValidationError, which carries a
 * localized message.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.domain

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupValidator.ValidationResult.Outcome
import com.peldenia.android_apps.keeper.options.securityquestion.presentation.ResetSecurityQuestionViewModel

internal class SetDataKeyBackupResultMapper(private val resourceProvider: ResourceProvider) {

    fun toValidationError(
        validationResult: SetDataKeyBackupValidator.ValidationResult
    ) = ResetSecurityQuestionViewModel.UpdateSecurityQuestionAndAnswerResult.ValidationError(
        resourceProvider.getString(
            when (validationResult.outcome) {
                 // Only failure outcomes may be mapped. Passing a successful result throws
                 // IllegalArgumentException, so callers must check isSuccess first.
                 Outcome.Success, -> throw IllegalArgumentException("this is meant for errors")
                 Outcome.InvalidQuestion -> R.string.resetuseremail_choosesecquestion
                 Outcome.InvalidAnswer -> R.string.NewSecurityAnswer_error
                 Outcome.InvalidAnswerVerification -> R.string.Security_answer_no_match
                 // The XXX placeholder in the chosen string is replaced with 8, which matches the
                 // minimum answer length the validator enforces. The replace runs on every message
                 // but changes only those that contain XXX.
                 Outcome.InvalidLength -> R.string.security_answer_minchars
             }
        ).replace("XXX", "8")
    )
}
