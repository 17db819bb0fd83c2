/*
 * Hands the backup data key fetch straight to the repository, adding no logic.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain

class GetBackupDataKeyUseCase(private val repository: VerifySecurityQuestionAndAnswerRepository) {

    fun getBackupDataKey() = repository.getBackupDataKey()

}
