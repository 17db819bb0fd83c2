/*
 * Holds a security question and answer; it is empty only when both are blank.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

data class SecurityQaFieldData(
    val securityQuestion: String,
    val securityAnswer: String
) {

    fun isEmpty(): Boolean = securityQuestion.isBlank() && securityAnswer.isBlank()
}
