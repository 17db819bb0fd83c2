/*
 * Checks security question form input and reports the first problem found as an Outcome.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.domain

import com.peldenia.android_apps.keeper.utils.StringUtil

class SetDataKeyBackupValidator {

    data class ValidationResult(val outcome: Outcome) {

        val isSuccess get() = outcome == Outcome.Success

        enum class Outcome {
            Success,
            InvalidQuestion,
            InvalidAnswer,
            InvalidAnswerVerification,
            InvalidLength
        }
    }

    /**
     * Checks run in order, so only the first failure is reported. For an answer and verification
     * that are both abc, the result is InvalidLength. A mismatch is reported even when the answer
     * is also too short. The verification is compared with plain equality, so a copy with
     * different case fails.
     */
    fun areQuestionAndAnswerValid(
        question: String?,
        answer: String?,
        answerVerification: String?
    ) =
        when {
            StringUtil.isBlank(question) -> {
                ValidationResult(ValidationResult.Outcome.InvalidQuestion)
            }
            StringUtil.isBlank(answer) -> {
                ValidationResult(ValidationResult.Outcome.InvalidAnswer)
            }
            answer != answerVerification -> {
                ValidationResult(ValidationResult.Outcome.InvalidAnswerVerification)
            }
            answer!!.length < 8 -> {
                ValidationResult(ValidationResult.Outcome.InvalidLength)
            }
            else -> ValidationResult(ValidationResult.Outcome.Success)
        }
}
