/*
 * Three outcomes of a security-answer check, each carrying a message: success, a rejected
 * question-and-answer pair, or an error.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain

sealed class VerifySecurityQuestionAndAnswerResult {
    data class Success(val message: String) : VerifySecurityQuestionAndAnswerResult()
    data class SecurityQAndAFailure(val message: String) : VerifySecurityQuestionAndAnswerResult()
    data class Error(val message: String) : VerifySecurityQuestionAndAnswerResult()
}
