package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

data class SecurityQaFieldData(
    private val securityQuestion: String,
    private val securityAnswer: String
) {

    fun getSecurityAnswer() = securityAnswer

    fun getSecurityQuestion() = securityQuestion

    /**
     * Empty only when both are blank, so one filled part is enough.
     */
    fun isEmpty(): Boolean = securityQuestion.isBlank() && securityAnswer.isBlank()
}
