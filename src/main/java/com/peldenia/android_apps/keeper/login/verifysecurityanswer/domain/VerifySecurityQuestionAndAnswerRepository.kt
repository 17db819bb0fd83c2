/*
 * Domain contract for the two server calls used in security answer verification, implemented by
 * VerifySecurityQuestionAndAnswerRepositoryImpl.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain

interface VerifySecurityQuestionAndAnswerRepository {
    fun verifySecurityQAndA(securityQuestion: String, securityAnswerHash: String): VerifySecurityQuestionAndAnswerResult
    fun getBackupDataKey(): GetBackupDataKeyDataResult
}
